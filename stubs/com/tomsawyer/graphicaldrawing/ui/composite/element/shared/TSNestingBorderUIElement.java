// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSNestingBorderUIElement extends TSUIElement {
	private TSUIElement child;

	public TSNestingBorderUIElement(String name) {
		super(name);
	}

	public void setChild(TSUIElement child) {
		this.child = child;
	}
}
