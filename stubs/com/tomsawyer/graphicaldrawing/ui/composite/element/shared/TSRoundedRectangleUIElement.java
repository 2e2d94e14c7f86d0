// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSRoundedRectangleUIElement extends TSRectangularUIElement {
	public TSRoundedRectangleUIElement(String name, TSUIElementPoint topLeft, TSUIElementPoint bottomRight, double arcRatio,
			boolean proportional) {
	}
}
