// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSNestingAnnotationUIElement extends TSUIElement {
	public TSNestingAnnotationUIElement(String name) {
	}

	public void setChild(TSUIElement child) {
	}
}
