// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSRoundedRectangleUIElement extends TSRectangularUIElement {
	private final double arcRatio;
	private final boolean proportional;

	public TSRoundedRectangleUIElement(String name, TSUIElementPoint topLeft, TSUIElementPoint bottomRight, double arcRatio,
			boolean proportional) {
		super(name, topLeft, bottomRight);
		this.arcRatio = arcRatio;
		this.proportional = proportional;
	}
}
