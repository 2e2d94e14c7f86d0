// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSGroupUIElement extends TSUIElement {
	public TSGroupUIElement() {
	}

	public TSGroupUIElement(String name) {
	}

	public void addElement(TSUIElement element) {
	}
}
