// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSNestingAnnotationUIElement extends TSUIElement {
	private TSUIElement child;

	public TSNestingAnnotationUIElement(String name) {
		super(name);
	}

	public void setChild(TSUIElement child) {
		this.child = child;
	}
}
