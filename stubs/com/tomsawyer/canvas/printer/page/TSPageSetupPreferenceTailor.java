// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas.printer.page;

import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Font;

/**
 * Page options in points (1/72 inch): paper size given upright, orientation, margins
 * ("left", "right", "top", "bottom"), and the page-number caption.
 */
public class TSPageSetupPreferenceTailor {
	public static final int PORTRAIT = 0;
	public static final int LANDSCAPE = 1;
	private static final String[] KEYS = { "page:orientation", "page:width", "page:height", "page:leftMargin", "page:rightMargin", "page:topMargin",
		"page:bottomMargin", "page:captionFont", "page:drawCaption" };
	private final TSPreferenceData data;

	public TSPageSetupPreferenceTailor(TSPreferenceData data) {
		this.data = data;
	}

	private Object get(String key, Object fallback) {
		Object value = data.getValue(null, key);
		return value == null ? fallback : value;
	}

	private double number(String key, double fallback) {
		return ((Number) get(key, fallback)).doubleValue();
	}

	public TSEFont getCaptionFont() {
		return (TSEFont) get("page:captionFont", new TSEFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10)));
	}

	public void setCaptionFont(TSEFont font) {
		data.setOption(null, "page:captionFont", font);
	}

	public boolean isDrawCaption() {
		return (Boolean) get("page:drawCaption", false);
	}

	public void setDrawCaption(boolean draw) {
		data.setOption(null, "page:drawCaption", draw);
	}

	public int getOrientation() {
		return (int) number("page:orientation", PORTRAIT);
	}

	public void setOrientation(int orientation) {
		data.setOption(null, "page:orientation", orientation);
	}

	/** Paper width, upright; US Letter unless set. */
	public double getPageWidth() {
		return number("page:width", 612);
	}

	public double getPageHeight() {
		return number("page:height", 792);
	}

	public void setPageSize(double width, double height) {
		data.setOption(null, "page:width", width);
		data.setOption(null, "page:height", height);
	}

	public double getMargin(String side) {
		return number("page:" + side + "Margin", 72);
	}

	public void setMargin(String side, double margin) {
		data.setOption(null, "page:" + side + "Margin", margin);
	}

	/** Takes over the page options set in the other data. */
	public void copy(TSPreferenceData other) {
		for (String key : KEYS)
			if (other.getValue(null, key) != null)
				data.setOption(null, key, other.getValue(null, key));
	}
}
