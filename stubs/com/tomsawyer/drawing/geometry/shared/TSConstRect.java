// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.drawing.geometry.shared;

/** A rectangle in world coordinates (y grows downwards, so top is less than bottom). */
public class TSConstRect {
	private final double left;
	private final double top;
	private final double right;
	private final double bottom;

	public TSConstRect(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public double getLeft() {
		return left;
	}

	public double getTop() {
		return top;
	}

	public double getRight() {
		return right;
	}

	public double getBottom() {
		return bottom;
	}

	public double getWidth() {
		return right - left;
	}

	public double getHeight() {
		return bottom - top;
	}

	public double getCenterX() {
		return (left + right) / 2;
	}

	public double getCenterY() {
		return (top + bottom) / 2;
	}
}
