/*
 * Runs the graph editing actions on a small graph and checks which nodes and edges stay visible
 * after hiding and showing them. The graph is rebuilt before each test, so no hidden state carries
 * over between tests. Visible nodes are compared by name, and edges by count.
 */
package com.ez.workspace.analysis.graph.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Graph a->b->c, x->c and the lone node d. */
class GraphEditorTest {
	private AnalysisGraphManager manager;
	private TSEGraph graph;
	private TSSwingCanvas canvas;
	private GraphInfo info;
	private TSENode a, b, c, x, d;

	@BeforeEach
	void buildGraph() {
		manager = new AnalysisGraphManager();
		graph = (TSEGraph) manager.addGraph();
		manager.setMainDisplayGraph(graph);
		a = node("a");
		b = node("b");
		c = node("c");
		x = node("x");
		d = node("d");
		graph.addEdge(a, b);
		graph.addEdge(b, c);
		graph.addEdge(x, c);
		canvas = new TSSwingCanvas();
		TSEOverviewComponent overview = new TSEOverviewComponent(canvas);
		// The GraphInfo proxy answers getOverviewComponent with an overview bound to the test
		// canvas; every other method gives null.
		info = (GraphInfo) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { GraphInfo.class },
				(proxy, method, args) -> method.getName().equals("getOverviewComponent") ? overview : null);
	}

	private TSENode node(String name) {
		TSENode node = (TSENode) graph.addNode();
		node.setName(name);
		return node;
	}

	private Set<String> visibleNodes() {
		// A sorted set makes the comparisons ignore the order in which nodes are listed.
		Set<String> names = new TreeSet<String>();
		for (Object n : graph.nodes()) {
			names.add(((TSENode) n).getText());
		}
		return names;
	}

	@Test
	void hideAllEdgesKeepsNodesAndShowAllEdgesBringsEdgesBack() {
		// Edges are hidden and shown again, but no node is hidden with them.
		GraphEditor.hideAllEdges(manager, canvas, null, graph);
		assertEquals(0, graph.numberOfEdges());
		assertEquals(Set.of("a", "b", "c", "d", "x"), visibleNodes());

		GraphEditor.showAllEdges(manager, canvas, null, graph);
		assertEquals(3, graph.numberOfEdges());
	}

	@Test
	void hideForwardPathKeepsNodesReachedFromElsewhere() {
		// b is reached only from a and goes, but c is also reached from x and stays; only x->c
		// remains, so one edge is left.
		GraphEditor.hideForwardPath(a, manager, canvas, info);
		assertEquals(Set.of("a", "c", "d", "x"), visibleNodes());
		assertEquals(1, graph.numberOfEdges());

		List shown = GraphEditor.showForwardPath(a, false, manager, canvas, info, null);
		// The shown list starts at a and follows the path forward: a, then b, then c.
		assertEquals(List.of(a, b, c), shown);
		assertEquals(Set.of("a", "b", "c", "d", "x"), visibleNodes());
		assertEquals(3, graph.numberOfEdges());
	}

	@Test
	void hideUnconnectedNodesHidesOnlyNodesWithoutVisibleEdges() {
		// Hiding x's only outgoing edge leaves x and the lone d without visible edges, so
		// hideUnconnectedNodes hides both of them.
		GraphEditor.hideOutgoingEdges(x, manager, canvas, info);
		GraphEditor.hideUnconnectedNodes(new ArrayList(), manager, canvas, null, graph);
		assertEquals(Set.of("a", "b", "c"), visibleNodes());

		GraphEditor.showAllNodes(manager, canvas, null, graph);
		assertEquals(Set.of("a", "b", "c", "d", "x"), visibleNodes());
		// showAllNodes brings x and d back but not the edge x->c hidden earlier, so two edges
		// remain.
		assertEquals(2, graph.numberOfEdges());
	}

	@Test
	void hiddenNodeComesBackWithTheIncomingEdgeShownAtItsNeighbour() {
		// Hiding b hides a->b and b->c with it, and c then reports a hidden incoming edge.
		new GraphEditor().hideNode(b, manager, canvas, info, null);
		assertEquals(Set.of("a", "c", "d", "x"), visibleNodes());
		assertTrue(GraphEditor.getINActionState(c, GraphEditor.HIDDEN_EDGE, manager));

		GraphEditor.unhideIncomingEdges(c, manager, canvas, info);
		assertEquals(Set.of("a", "b", "c", "d", "x"), visibleNodes());
		// Unhiding c's incoming edges brings b back with b->c, so c has two incoming edges again,
		// while a->b stays hidden and b has none.
		assertEquals(2, c.inDegree());
		assertEquals(0, b.inDegree());
		assertFalse(GraphEditor.getINActionState(c, GraphEditor.HIDDEN_EDGE, manager));
	}
}
