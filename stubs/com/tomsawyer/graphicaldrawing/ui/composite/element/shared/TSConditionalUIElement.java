// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/** Draws the if element while the condition holds, else the else element. */
public class TSConditionalUIElement extends TSUIElement {
	public TSConditionalUIElement(String name, String condition) {
	}

	public void setIfElement(TSUIElement element) {
	}

	public void setElseElement(TSUIElement element) {
	}
}
