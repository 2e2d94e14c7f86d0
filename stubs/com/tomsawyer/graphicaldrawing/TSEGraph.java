// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;

public class TSEGraph extends TSGraph {
	@Override
	protected TSNode newNode() {
		return new TSENode();
	}

	@Override
	protected TSEdge newEdge() {
		return new TSEEdge();
	}

	/** The bounds of the visible nodes; an empty rectangle when there is none. */
	public TSConstRect getFrameBounds() {
		if (nodeSet.isEmpty()) {
			return new TSConstRect(0, 0, 0, 0);
		}
		double left = Double.MAX_VALUE, top = Double.MAX_VALUE, right = -Double.MAX_VALUE, bottom = -Double.MAX_VALUE;
		for (Object o : nodeSet) {
			TSENode n = (TSENode) o;
			left = Math.min(left, n.getLeft());
			top = Math.min(top, n.getTop());
			right = Math.max(right, n.getRight());
			bottom = Math.max(bottom, n.getBottom());
		}
		return new TSConstRect(left, top, right, bottom);
	}
}
