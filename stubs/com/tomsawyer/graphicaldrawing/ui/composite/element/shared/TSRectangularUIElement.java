// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSRectangularUIElement extends TSUIElement {
	public TSRectangularUIElement() {
	}

	public TSRectangularUIElement(String name, TSUIElementPoint topLeft, TSUIElementPoint bottomRight) {
	}
}
