// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graph;

public class TSEdge extends TSGraphMember {
	TSNode source;
	TSNode target;
	/** Set while the edge is hidden because one of its nodes was hidden. */
	boolean disconnected;
	boolean meta;

	public TSNode getSourceNode() {
		return source;
	}

	public TSNode getTargetNode() {
		return target;
	}

	/** Hides the edge; a disconnected edge comes back with {@link TSNode#disconnectedEdges()}. */
	public void setHidden(boolean hide, boolean disconnect) {
		setHidden(hide);
		disconnected = hide && disconnect;
	}
}
