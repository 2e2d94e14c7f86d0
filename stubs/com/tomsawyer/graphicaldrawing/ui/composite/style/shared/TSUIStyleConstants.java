// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.style.shared;

/** Keys of the style values. */
public interface TSUIStyleConstants {
	String LINE_COLOR = "lineColor";
	String LINE_WIDTH = "lineWidth";
	String LINE_STYLE = "lineStyle";
	String FILL_COLOR = "fillColor";
	String FILL_GRADIENT_ENABLED = "fillGradientEnabled";
	String GRADIENT_COLOR1 = "gradientColor1";
	String GRADIENT_COLOR2 = "gradientColor2";
	String TEXT_COLOR = "textColor";
	String TEXT_FONT = "textFont";
	String TEXT_TRUNCATION_ENABLED = "textTruncationEnabled";
	String TEXT_WRAP_ENABLED = "textWrapEnabled";
	String TIGHT_WIDTH = "tightWidth";
	String TIGHT_HEIGHT = "tightHeight";
	String TIGHT_IMAGE_PERCENT = "tightImagePercent";
	String FIXED_ELEMENT_LOCATION = "fixedElementLocation";
	String IMAGE = "image";
	String NESTED_BORDER_SIDE = "nestedBorderSide";
	String HORIZONTAL_JUSTIFICATION = "horizontalJustification";
}
