// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSUIElementPoint {
	public TSUIElementPoint(double xProportion, double xConstant, double yProportion, double yConstant) {
	}
}
