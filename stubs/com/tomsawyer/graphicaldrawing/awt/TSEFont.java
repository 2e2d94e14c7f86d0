// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Font;

public class TSEFont {
	public static final TSEFont SANS_SERIF_12 = new TSEFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
	private final Font font;

	public TSEFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}
}
