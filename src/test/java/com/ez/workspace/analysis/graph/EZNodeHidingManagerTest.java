/*
 * Checks how the hiding manager reports to its listeners: outside an event group each hidden
 * member gives its own call, the edge before its node; inside a group nothing is sent until
 * endEventGroup, which then sends one list call per kind, empty lists included.
 */
package com.ez.workspace.analysis.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EZNodeHidingManagerTest {

	@Test
	void listenersGetSingleEventsOutsideAGroupAndOneBatchPerKindInside() {
		AnalysisGraphManager manager = new AnalysisGraphManager();
		TSEGraph graph = (TSEGraph) manager.addGraph();
		TSENode a = (TSENode) graph.addNode(), b = (TSENode) graph.addNode();
		TSEEdge edge = (TSEEdge) graph.addEdge(a, b);
		List<String> calls = new ArrayList<String>();
		EZNodeHidingManager hiding = (EZNodeHidingManager) manager.getHidingManager();
		// The proxy listener records each call as the method name followed by the text of its
		// first argument, so single members and lists compare as strings.
		hiding.add((EZHidingListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EZHidingListener.class },
				(proxy, method, args) -> calls.add(method.getName() + args[0])));

		// Hiding b also hides its edge a->b, leaving only a in the graph.
		hiding.hide(List.of(b), null);
		assertEquals(List.of("edgeHidden" + edge, "nodeHidden" + b), calls);
		assertEquals(List.of(a), graph.nodes());

		calls.clear();
		hiding.startEventGroup();
		// The disconnected edges of b are those hidden along with it, so the edge comes back with
		// b.
		hiding.unhide(List.of(b), b.disconnectedEdges(), true);
		assertEquals(List.of(), calls);
		hiding.endEventGroup();
		assertEquals(List.of("edgesHidden[]", "edgesUnHidden[" + edge + "]", "nodesHidden[]", "nodesUnHidden[" + b + "]"), calls);
		assertEquals(List.of(edge), graph.edges());
	}
}
