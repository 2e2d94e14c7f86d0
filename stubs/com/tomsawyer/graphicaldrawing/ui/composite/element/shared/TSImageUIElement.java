// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/** Draws the image its style names. */
public class TSImageUIElement extends TSRectangularUIElement {
	public TSImageUIElement(String name, TSUIElementPoint topLeft, TSUIElementPoint bottomRight) {
		super(name, topLeft, bottomRight);
	}
}
