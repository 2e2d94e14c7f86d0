// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the visible nodes and edges. Hidden ones move to the hide graph, and the two graphs point
 * at each other through {@link #hideOrHideFromGraph}.
 */
public class TSGraph extends TSGraphObject {
	public List nodeSet = new ArrayList();
	final List<TSEdge> edgeSet = new ArrayList<TSEdge>();
	public TSGraph hideOrHideFromGraph;
	boolean hiding;
	TSGraphManager manager;
	TSNode parent;

	public List nodes() {
		return new ArrayList(nodeSet);
	}

	public List edges() {
		return new ArrayList(edgeSet);
	}

	public int numberOfNodes() {
		return nodeSet.size();
	}

	public int numberOfEdges() {
		return edgeSet.size();
	}

	/** Edges of this graph whose nodes are not both in it, such as the intergraph's edges. */
	public List disconnectedEdges() {
		return buildEdges(2);
	}

	public int numberOfDisconnectedEdges() {
		return disconnectedEdges().size();
	}

	/** Mask 1: edges between nodes of this graph; 2 or 16: the other edges it holds. */
	public List buildEdges(int mask) {
		List result = new ArrayList();
		for (TSEdge e : edgeSet) {
			boolean inside = e.source.owner == this && e.target.owner == this;
			if ((mask & (inside ? 1 : 18)) != 0) {
				result.add(e);
			}
		}
		return result;
	}

	public boolean contains(TSGraphMember member) {
		return member != null && member.owner == this;
	}

	public TSGraphManager getOwnerGraphManager() {
		return manager;
	}

	/** The node whose child graph this is, or null. */
	public TSNode getParent() {
		return parent;
	}

	public TSNode addNode() {
		TSNode node = newNode();
		insert(node);
		return node;
	}

	protected TSNode newNode() {
		return new TSNode();
	}

	protected TSEdge newEdge() {
		return new TSEdge();
	}

	public TSEdge addEdge(TSNode source, TSNode target) {
		TSEdge edge = newEdge();
		edge.source = source;
		edge.target = target;
		source.outList.add(edge);
		target.inList.add(edge);
		insert(edge);
		return edge;
	}

	/** The visible edge of this graph from source to target, or null. */
	public TSEdge getEdge(TSNode source, TSNode target) {
		for (TSEdge e : source.outList) {
			if (e.target == target && e.owner == this) {
				return e;
			}
		}
		return null;
	}

	/** Removes the member for good; a node takes its edges with it. */
	public void discard(TSGraphMember member) {
		if (member instanceof TSNode) {
			TSNode node = (TSNode) member;
			for (TSEdge e : new ArrayList<TSEdge>(node.inList)) {
				discard(e);
			}
			for (TSEdge e : new ArrayList<TSEdge>(node.outList)) {
				discard(e);
			}
		} else {
			TSEdge edge = (TSEdge) member;
			edge.source.outList.remove(edge);
			edge.target.inList.remove(edge);
		}
		if (member.owner != null) {
			member.owner.remove(member);
		}
		member.discarded = true;
	}

	/** Discards every member, hidden ones included, and leaves the graph manager. */
	public void dispose() {
		List nodes = nodes();
		if (hideOrHideFromGraph != null) {
			nodes.addAll(hideOrHideFromGraph.nodeSet);
		}
		for (Object node : nodes) {
			discard((TSNode) node);
		}
		if (manager != null) {
			manager.graphs.remove(this);
		}
	}

	public void expandAll() {
		setExpanded(true);
	}

	public void collapseAll() {
		setExpanded(false);
	}

	private void setExpanded(boolean expanded) {
		List nodes = nodes();
		if (hideOrHideFromGraph != null) {
			nodes.addAll(hideOrHideFromGraph.nodeSet);
		}
		for (Object o : nodes) {
			TSNode node = (TSNode) o;
			if (node.getChildGraph() != null) {
				node.setExpanded(expanded);
				node.getChildGraph().setExpanded(expanded);
			}
		}
	}

	TSGraph hideGraph() {
		if (hideOrHideFromGraph == null) {
			hideOrHideFromGraph = manager.newGraph(0);
			hideOrHideFromGraph.manager = manager;
			hideOrHideFromGraph.hiding = true;
			hideOrHideFromGraph.hideOrHideFromGraph = this;
		}
		return hideOrHideFromGraph;
	}

	void insert(TSGraphMember member) {
		member.owner = this;
		(member instanceof TSNode ? nodeSet : edgeSet).add(member);
	}

	void remove(TSGraphMember member) {
		(member instanceof TSNode ? nodeSet : edgeSet).remove(member);
		member.owner = null;
	}
}
