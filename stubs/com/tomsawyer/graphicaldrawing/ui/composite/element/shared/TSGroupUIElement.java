// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import java.util.ArrayList;
import java.util.List;

/** Draws its elements in the order they were added. */
public class TSGroupUIElement extends TSUIElement {
	private final List<TSUIElement> elements = new ArrayList<TSUIElement>();

	public TSGroupUIElement() {
	}

	public TSGroupUIElement(String name) {
		super(name);
	}

	public void addElement(TSUIElement element) {
		elements.add(element);
	}
}
