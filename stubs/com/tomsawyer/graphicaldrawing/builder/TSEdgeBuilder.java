// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeEdgeUI;

/** Gives the edges of a graph manager their drawing, whose root group callers add decorations to. */
public class TSEdgeBuilder {
	private final TSCompositeEdgeUI edgeUI = new TSCompositeEdgeUI();

	public Object getEdgeUI() {
		return edgeUI;
	}

	public void setAttribute(String name, Object value) {
	}
}
