// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.drawing.complexity;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.TSDNode;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graph.TSNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides and shows nodes and edges. Hiding a node hides its edges too, and the intergraph edges
 * into its child graphs; an edge is shown only while both its nodes are shown. Queries leave
 * their answer in the result lists.
 */
public class TSHidingManager {
	protected final TSGraphManager graphManager;
	private List resultNodes = new ArrayList();
	private List resultEdges = new ArrayList();

	public TSHidingManager(TSGraphManager graphManager) {
		this.graphManager = graphManager;
	}

	/** True when the member is hidden, or is a node inside the child graph of a hidden node. */
	public static boolean isHidden(TSGraphMember member) {
		TSGraph graph = member.getOwnerGraph();
		return member.isHidden() || member instanceof TSNode && graph != null && graph.getParent() != null && isHidden(graph.getParent());
	}

	public static boolean hasHiddenNodes(TSGraph graph) {
		return graph.hideOrHideFromGraph != null && graph.hideOrHideFromGraph.numberOfNodes() > 0;
	}

	public static boolean hasHiddenEdges(TSGraph graph) {
		return graph.hideOrHideFromGraph != null && graph.hideOrHideFromGraph.numberOfEdges() > 0;
	}

	public void hide(List nodes, List edges) {
		if (nodes != null) {
			for (Object o : nodes) {
				TSDNode node = (TSDNode) o;
				if (!node.isHidden() && node.isOwned()) {
					node.setHidden(true);
					for (Object e : node.buildInAndOutEdges()) {
						hideEdge((TSDEdge) e, true);
					}
					onNodeHidden(node);
				}
			}
			TSGraph intergraph = graphManager.queryIntergraph();
			for (Object o : intergraph == null ? List.of() : intergraph.edges()) {
				TSEdge edge = (TSEdge) o;
				if (isHidden(edge.getSourceNode()) || isHidden(edge.getTargetNode())) {
					hideEdge((TSDEdge) edge, true);
				}
			}
		}
		if (edges != null) {
			for (Object e : edges) {
				hideEdge((TSDEdge) e, false);
			}
		}
	}

	private void hideEdge(TSDEdge edge, boolean disconnect) {
		if (!edge.isHidden() && edge.isOwned()) {
			edge.setHidden(true, disconnect);
			onEdgeHidden(edge);
		}
	}

	/** Shows the nodes, then the edges whose nodes are both shown. */
	public void unhide(List nodes, List edges, boolean flag) {
		if (nodes != null) {
			for (Object o : nodes) {
				TSDNode node = (TSDNode) o;
				if (node.isHidden()) {
					node.setHidden(false);
					onNodeUnhidden(node);
				}
			}
		}
		if (edges != null) {
			for (Object o : edges) {
				TSDEdge edge = (TSDEdge) o;
				if (edge.isHidden() && !isHidden(edge.getSourceNode()) && !isHidden(edge.getTargetNode())) {
					edge.setHidden(false, false);
					onEdgeUnhidden(edge);
				}
			}
		}
	}

	public void unhide(TSGraph graph, List nodes, List edges, boolean flag) {
		unhide(nodes, edges, flag);
	}

	public void unhideAll() {
		List<TSGraph> graphs = new ArrayList<TSGraph>(graphManager.graphs());
		if (graphManager.queryIntergraph() != null) {
			graphs.add(graphManager.queryIntergraph());
		}
		List nodes = new ArrayList(), edges = new ArrayList();
		for (TSGraph graph : graphs) {
			getHiddenObjects(graph);
			nodes.addAll(resultNodes);
			edges.addAll(resultEdges);
		}
		unhide(nodes, edges, true);
	}

	/** Puts the hidden nodes and edges of the graph in the result lists. */
	public void getHiddenObjects(TSGraph graph) {
		TSGraph hidden = graph.hideOrHideFromGraph;
		resultNodes = hidden == null ? new ArrayList() : hidden.nodes();
		resultEdges = hidden == null ? new ArrayList() : hidden.edges();
	}

	public void findHiddenIncidentOutgoingEdgeList(TSNode node) {
		findHiddenIncidentEdges(node, true);
	}

	public void findHiddenIncidentIncomingEdgeList(TSNode node) {
		findHiddenIncidentEdges(node, false);
	}

	private void findHiddenIncidentEdges(TSNode node, boolean outgoing) {
		resultEdges = new ArrayList();
		for (TSGraph graph : new TSGraph[] { node.getOwnerGraph(), graphManager.queryIntergraph() }) {
			if (graph != null && graph.hideOrHideFromGraph != null) {
				for (Object o : graph.hideOrHideFromGraph.edges()) {
					TSEdge edge = (TSEdge) o;
					if ((outgoing ? edge.getSourceNode() : edge.getTargetNode()) == node) {
						resultEdges.add(edge);
					}
				}
			}
		}
	}

	public List getResultNodeList() {
		return resultNodes;
	}

	public List getResultEdgeList() {
		return resultEdges;
	}

	/** Called after a node was hidden. */
	public void onNodeHidden(TSDNode node) {
	}

	public void onNodeUnhidden(TSDNode node) {
	}

	public void onEdgeHidden(TSDEdge edge) {
	}

	public void onEdgeUnhidden(TSDEdge edge) {
	}
}
