// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas.image;

import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Image export options: the world area (the whole graph with a margin, the given bounds, or the
 * selected nodes) and its scale, either a zoom level or fitted into width x height pixels.
 */
public class TSImageCanvasPreferenceTailor {
	private static final double MARGIN = 10;
	private final TSPreferenceData data;

	public TSImageCanvasPreferenceTailor(TSPreferenceData data) {
		this.data = data;
	}

	public TSPreferenceData getPreferenceData() {
		return data;
	}

	public void setWidth(int width) {
		data.setOption(null, "image:width", width);
	}

	public void setHeight(int height) {
		data.setOption(null, "image:height", height);
	}

	public void setExportOnlyInBounds() {
		data.setOption(null, "image:onlyInBounds", true);
	}

	public void setExportAll() {
		data.setOption(null, "image:onlyInBounds", false);
	}

	public void setExportBounds(TSConstRect bounds) {
		data.setOption(null, "image:bounds", bounds);
	}

	public void setExportSelectedOnly() {
		data.setOption(null, "image:selectedOnly", true);
	}

	public void setScaleByZoomLevel() {
		data.setOption(null, "image:byZoomLevel", true);
	}

	public void setScaleByPages() {
		data.setOption(null, "image:byZoomLevel", false);
	}

	public void setScalingZoomLevel(double zoomLevel) {
		data.setOption(null, "image:zoomLevel", zoomLevel);
	}

	public void setImageColumns(int columns) {
		data.setOption(null, "image:columns", columns);
	}

	public void setImageRows(int rows) {
		data.setOption(null, "image:rows", rows);
	}

	private double number(String key, double fallback) {
		Object value = data.getValue(null, key);
		return value instanceof Number ? ((Number) value).doubleValue() : fallback;
	}

	private boolean flag(String key) {
		return Boolean.TRUE.equals(data.getValue(null, key));
	}

	/** The size of the image of the canvas's graph; sets transform to map world coordinates into it. */
	public Dimension layout(TSBaseCanvasInterface canvas, AffineTransform transform) {
		TSEGraph graph = canvas.getGraphManager().getMainDisplayGraph();
		TSConstRect r = graph == null ? new TSConstRect(0, 0, 0, 0) : graph.getFrameBounds();
		double margin = MARGIN;
		if (flag("image:onlyInBounds") && data.getValue(null, "image:bounds") != null) {
			r = (TSConstRect) data.getValue(null, "image:bounds");
			margin = 0;
		}
		else if (flag("image:selectedOnly") && graph != null) {
			TSConstRect s = null;
			for (Object o : graph.nodes()) {
				TSENode n = (TSENode) o;
				if (n.isSelected())
					s = s == null ? n.getBounds() : new TSConstRect(Math.min(s.getLeft(), n.getLeft()), Math.min(s.getTop(), n.getTop()), Math.max(s.getRight(), n.getRight()), Math.max(s.getBottom(), n.getBottom()));
			}
			r = s == null ? r : s;
		}
		double w = Math.max(1, r.getWidth() + 2 * margin), h = Math.max(1, r.getHeight() + 2 * margin), scale = 1;
		int width = (int) number("image:width", 0) * (int) number("image:columns", 1), height = (int) number("image:height", 0) * (int) number("image:rows", 1);
		if (flag("image:byZoomLevel") || width <= 0 || height <= 0) {
			scale = flag("image:byZoomLevel") ? number("image:zoomLevel", 1) : 1;
			width = (int) Math.ceil(w * scale);
			height = (int) Math.ceil(h * scale);
		}
		else
			scale = Math.min(width / w, height / h);
		transform.setToTranslation((width - w * scale) / 2, (height - h * scale) / 2);
		transform.scale(scale, scale);
		transform.translate(margin - r.getLeft(), margin - r.getTop());
		return new Dimension(Math.max(1, width), Math.max(1, height));
	}

	/** The canvas's graph painted on white as these options say. */
	public BufferedImage paintImage(TSBaseCanvasInterface canvas, int imageType) {
		AffineTransform transform = new AffineTransform();
		Dimension size = layout(canvas, transform);
		BufferedImage image = new BufferedImage(size.width, size.height, imageType);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, size.width, size.height);
		g.transform(transform);
		canvas.drawGraph(g, data);
		g.dispose();
		return image;
	}
}
