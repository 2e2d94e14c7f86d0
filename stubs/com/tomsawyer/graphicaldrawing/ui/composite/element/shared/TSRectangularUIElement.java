// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/** An element drawn in the box between two points. */
public class TSRectangularUIElement extends TSUIElement {
	private TSUIElementPoint topLeft;
	private TSUIElementPoint bottomRight;

	public TSRectangularUIElement() {
	}

	public TSRectangularUIElement(String name, TSUIElementPoint topLeft, TSUIElementPoint bottomRight) {
		super(name);
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
	}
}
