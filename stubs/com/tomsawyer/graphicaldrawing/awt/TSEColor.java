// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Color;

public class TSEColor {
	public static final TSEColor black = new TSEColor(Color.black);
	public static final TSEColor white = new TSEColor(Color.white);
	public static final TSEColor red = new TSEColor(Color.red);
	public static final TSEColor darkGray = new TSEColor(Color.darkGray);
	public static final TSEColor paleGray = new TSEColor(new Color(224, 224, 224));
	private final Color color;

	public TSEColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
