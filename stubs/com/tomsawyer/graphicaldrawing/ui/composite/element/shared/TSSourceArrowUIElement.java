// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSSourceArrowUIElement extends TSUIElement {
	public TSSourceArrowUIElement(String name) {
	}

	public void setChild(TSUIElement child) {
	}
}
