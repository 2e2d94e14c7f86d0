// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSTextUIElement extends TSUIElement {
	public void setText(String text) {
	}
}
