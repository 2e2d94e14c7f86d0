// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.List;

public class TSNode extends TSGraphMember {
	/** Every edge at this node, hidden ones included. */
	final List<TSEdge> inList = new ArrayList<TSEdge>();
	final List<TSEdge> outList = new ArrayList<TSEdge>();
	private TSGraph childGraph;
	private boolean expanded = true;

	public String getText() {
		return getName() == null ? null : getName().toString();
	}

	public List inEdges() {
		return visible(inList);
	}

	public List outEdges() {
		return visible(outList);
	}

	public int inDegree() {
		return inEdges().size();
	}

	public int outDegree() {
		return outEdges().size();
	}

	public List buildInEdges() {
		return inEdges();
	}

	public List buildOutEdges() {
		return outEdges();
	}

	/** The visible edges, whatever the mask. */
	public List buildInEdges(int mask) {
		return inEdges();
	}

	public List buildOutEdges(int mask) {
		return outEdges();
	}

	public List buildInAndOutEdges() {
		List result = inEdges();
		result.addAll(outEdges());
		return result;
	}

	private static List visible(List<TSEdge> edges) {
		List result = new ArrayList();
		for (TSEdge e : edges) {
			if (!e.isHidden()) {
				result.add(e);
			}
		}
		return result;
	}

	/**
	 * Edges hidden because this node or the node at their other end was hidden, and those of the
	 * nodes in its child graph (hiding this node hid their edges to other graphs).
	 */
	public List disconnectedEdges() {
		List result = new ArrayList();
		for (List<TSEdge> edges : List.of(inList, outList)) {
			for (TSEdge e : edges) {
				if (e.disconnected && e.isHidden() && !result.contains(e)) {
					result.add(e);
				}
			}
		}
		for (Object n : childGraph == null ? List.of() : childGraph.nodes()) {
			for (Object e : ((TSNode) n).disconnectedEdges()) {
				if (!result.contains(e)) {
					result.add(e);
				}
			}
		}
		return result;
	}

	/** Collects the nodes reachable over visible edges, and those edges. */
	public void findChildren(List nodes, List edges, long mask) {
		walk(nodes, edges, true);
	}

	public void findParents(List nodes, List edges, long mask) {
		walk(nodes, edges, false);
	}

	private void walk(List nodes, List edges, boolean forward) {
		List<TSNode> work = new ArrayList<TSNode>(List.of(this));
		while (!work.isEmpty()) {
			TSNode n = work.remove(0);
			for (Object o : forward ? n.outEdges() : n.inEdges()) {
				TSEdge e = (TSEdge) o;
				TSNode next = forward ? e.target : e.source;
				if (!edges.contains(e)) {
					edges.add(e);
				}
				if (next != this && !nodes.contains(next)) {
					nodes.add(next);
					work.add(next);
				}
			}
		}
	}

	public TSGraph getChildGraph() {
		return childGraph;
	}

	public void setChildGraph(TSGraph graph) {
		childGraph = graph;
		graph.parent = this;
	}

	public boolean isExpanded() {
		return childGraph != null && expanded;
	}

	public boolean isCollapsed() {
		return childGraph != null && !expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
