// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/** Draws the if element while the condition holds, else the else element. */
public class TSConditionalUIElement extends TSUIElement {
	private final String condition;
	private TSUIElement ifElement;
	private TSUIElement elseElement;

	public TSConditionalUIElement(String name, String condition) {
		super(name);
		this.condition = condition;
	}

	public void setIfElement(TSUIElement element) {
		ifElement = element;
	}

	public void setElseElement(TSUIElement element) {
		elseElement = element;
	}
}
