// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSDNode;

public class TSENode extends TSDNode {
	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Ignored here; the library stores the node's resizability.
	 */
	public void setResizability(int resizability) {
	}
}
