// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import com.tomsawyer.util.shared.TSProperty;

/** A part of a composite node or edge drawing; the canvas draws nodes and edges plainly, so nothing of it is kept. */
public abstract class TSUIElement {
	public void setName(String name) {
	}

	public void setProperty(TSProperty property) {
	}
}
