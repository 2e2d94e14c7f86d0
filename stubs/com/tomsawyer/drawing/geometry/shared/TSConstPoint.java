// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.drawing.geometry.shared;

/** A point in world coordinates (y grows downwards). */
public class TSConstPoint {
	private final double x;
	private final double y;

	public TSConstPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
