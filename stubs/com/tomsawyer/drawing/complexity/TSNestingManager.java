// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.drawing.complexity;

import com.tomsawyer.graph.TSNode;

/** Expands and collapses nodes that have a child graph. */
public class TSNestingManager {
	public static void collapse(TSNode node) {
		node.setExpanded(false);
	}

	public static void expand(TSNode node) {
		node.setExpanded(true);
	}
}
