// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/** Shares its box between two elements. */
public class TSSplitterUIElement extends TSUIElement {
	private final TSUIElement first;
	private final TSUIElement second;

	public TSSplitterUIElement(String name, TSUIElement first, TSUIElement second) {
		super(name);
		this.first = first;
		this.second = second;
	}
}
