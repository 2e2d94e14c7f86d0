// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graph;

import com.tomsawyer.drawing.complexity.TSHidingManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Owns the graphs and the intergraph, which holds the edges between nodes of different graphs. */
public class TSGraphManager extends TSGraphObject {
	final List<TSGraph> graphs = new ArrayList<TSGraph>();
	private TSGraph intergraph;

	public TSGraph addGraph() {
		TSGraph graph = newGraph(0);
		graph.manager = this;
		graphs.add(graph);
		return graph;
	}

	/** Makes the graph object for a graph type; subclasses return their own graph classes. */
	public TSGraph newGraph(int type) {
		return new TSGraph();
	}

	public List graphs() {
		return new ArrayList(graphs);
	}

	public TSGraph queryIntergraph() {
		return intergraph;
	}

	public int numberOfIntergraphEdges() {
		return intergraph == null ? 0 : intergraph.numberOfEdges();
	}

	/** Adds an edge to the nodes' graph, or to the intergraph when their graphs differ. */
	public TSEdge addEdge(TSNode source, TSNode target) {
		TSGraph graph = source.getOwnerGraph();
		if (graph != target.getOwnerGraph()) {
			if (intergraph == null) {
				intergraph = newGraph(0);
				intergraph.manager = this;
			}
			graph = intergraph;
		}
		return graph.addEdge(source, target);
	}

	/**
	 * Finds the visible edges that end inside a collapsed node: each needs a meta edge between the
	 * outermost collapsed nodes holding its ends (pairs of nodes); meta edges no longer needed,
	 * hidden ones too, go to toRemove.
	 */
	public void checkMetaEdges(List pairs, List toRemove) {
		Set<List<TSNode>> needed = new LinkedHashSet<List<TSNode>>();
		List<TSEdge> metaEdges = new ArrayList<TSEdge>();
		for (TSGraph graph : allGraphs()) {
			List<TSEdge> edges = new ArrayList<TSEdge>(graph.edgeSet);
			if (graph.hideOrHideFromGraph != null) {
				edges.addAll(graph.hideOrHideFromGraph.edgeSet);
			}
			for (TSEdge e : edges) {
				TSNode s = shownNode(e.source), t = shownNode(e.target);
				if (e.meta) {
					metaEdges.add(e);
				} else if (!e.isHidden() && s != t && (s != e.source || t != e.target) && !TSHidingManager.isHidden(s) && !TSHidingManager.isHidden(t)) {
					needed.add(List.of(s, t));
				}
			}
		}
		for (TSEdge e : metaEdges) {
			if (!needed.remove(List.of(e.source, e.target))) {
				toRemove.add(e);
			}
		}
		for (List<TSNode> pair : needed) {
			pairs.add(pair.toArray(new TSNode[2]));
		}
	}

	public void updateMetaEdges(List pairs, List toRemove, List inserted) {
		for (Object e : toRemove) {
			((TSEdge) e).owner.discard((TSEdge) e);
		}
		for (Object o : pairs) {
			TSNode[] pair = (TSNode[]) o;
			TSEdge e = addEdge(pair[0], pair[1]);
			e.meta = true;
			inserted.add(e);
		}
	}

	/** The node itself, or the outermost collapsed node whose nested graphs hold it. */
	private static TSNode shownNode(TSNode node) {
		TSNode shown = node;
		for (TSGraph g = node.getOwnerGraph(); g != null && g.parent != null; g = g.parent.getOwnerGraph()) {
			if (g.parent.isCollapsed()) {
				shown = g.parent;
			}
		}
		return shown;
	}

	private List<TSGraph> allGraphs() {
		List<TSGraph> result = new ArrayList<TSGraph>(graphs);
		if (intergraph != null) {
			result.add(intergraph);
		}
		return result;
	}

	public void dispose() {
		for (TSGraph graph : allGraphs()) {
			graph.dispose();
		}
		intergraph = null;
	}
}
