// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/** A point given as a proportion of the owner bounds plus a constant, for x and y. */
public class TSUIElementPoint {
	private final double xProportion;
	private final double xConstant;
	private final double yProportion;
	private final double yConstant;

	public TSUIElementPoint(double xProportion, double xConstant, double yProportion, double yConstant) {
		this.xProportion = xProportion;
		this.xConstant = xConstant;
		this.yProportion = yProportion;
		this.yConstant = yConstant;
	}
}
