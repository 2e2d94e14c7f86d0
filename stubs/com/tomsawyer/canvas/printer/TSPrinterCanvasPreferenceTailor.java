// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas.printer;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.util.preference.TSPreferenceData;

/** Printing options: the border around the printed area, and the scale (fitted to columns x rows pages, or fixed). */
public class TSPrinterCanvasPreferenceTailor {
	private static final String[] KEYS = { "printer:borderColor", "printer:drawBorder", "printer:scaleByPages", "printer:scale", "printer:columns", "printer:rows" };
	private final TSPreferenceData data;

	public TSPrinterCanvasPreferenceTailor(TSPreferenceData data) {
		this.data = data;
	}

	private Object get(String key, Object fallback) {
		Object value = data.getValue(null, key);
		return value == null ? fallback : value;
	}

	public TSEColor getBorderColor() {
		return (TSEColor) get("printer:borderColor", TSEColor.black);
	}

	public void setBorderColor(TSEColor color) {
		data.setOption(null, "printer:borderColor", color);
	}

	public boolean isDrawBorder() {
		return (Boolean) get("printer:drawBorder", false);
	}

	public void setDrawBorder(boolean draw) {
		data.setOption(null, "printer:drawBorder", draw);
	}

	public boolean isScaleByPages() {
		return (Boolean) get("printer:scaleByPages", true);
	}

	public void setScaleByPages(boolean byPages) {
		data.setOption(null, "printer:scaleByPages", byPages);
	}

	/** The fixed scale: printed points per world unit. */
	public double getScale() {
		return ((Number) get("printer:scale", 1)).doubleValue();
	}

	public void setScale(double scale) {
		data.setOption(null, "printer:scale", scale);
	}

	public int getColumns() {
		return Math.max(1, ((Number) get("printer:columns", 1)).intValue());
	}

	public int getRows() {
		return Math.max(1, ((Number) get("printer:rows", 1)).intValue());
	}

	public void setPages(int columns, int rows) {
		data.setOption(null, "printer:columns", columns);
		data.setOption(null, "printer:rows", rows);
	}

	/** Takes over the printing options set in the other data. */
	public void copy(TSPreferenceData other) {
		for (String key : KEYS)
			if (other.getValue(null, key) != null)
				data.setOption(null, key, other.getValue(null, key));
	}
}
