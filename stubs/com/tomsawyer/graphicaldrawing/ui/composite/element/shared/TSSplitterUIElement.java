// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSSplitterUIElement extends TSUIElement {
	public TSSplitterUIElement(String name, TSUIElement first, TSUIElement second) {
	}
}
