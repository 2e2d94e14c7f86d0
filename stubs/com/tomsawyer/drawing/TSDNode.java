// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graph.TSNode;

/** A node with a place and a size in world coordinates. */
public class TSDNode extends TSNode {
	private double centerX;
	private double centerY;
	private double width = 40;
	private double height = 20;
	/** The node's own size while it is enlarged around its child graph. */
	private double[] ownSize;

	public double getCenterX() {
		return centerX;
	}

	public double getCenterY() {
		return centerY;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setCenter(double x, double y) {
		centerX = x;
		centerY = y;
	}

	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	/** Sizes the node around its child graph; collapsing gives it back its own size. */
	public void setNestedSize(double width, double height) {
		if (ownSize == null) {
			ownSize = new double[] { this.width, this.height };
		}
		setSize(width, height);
	}

	@Override
	public void setExpanded(boolean expanded) {
		super.setExpanded(expanded);
		if (!expanded && ownSize != null) {
			setSize(ownSize[0], ownSize[1]);
			ownSize = null;
		}
	}

	public double getLeft() {
		return centerX - width / 2;
	}

	public double getRight() {
		return centerX + width / 2;
	}

	public double getTop() {
		return centerY - height / 2;
	}

	public double getBottom() {
		return centerY + height / 2;
	}

	public TSConstRect getBounds() {
		return new TSConstRect(getLeft(), getTop(), getRight(), getBottom());
	}
}
