// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSDEdge;

public class TSEEdge extends TSDEdge {
	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
