// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSImageUIElement extends TSRectangularUIElement {
	public TSImageUIElement(String name, TSUIElementPoint topLeft, TSUIElementPoint bottomRight) {
	}
}
