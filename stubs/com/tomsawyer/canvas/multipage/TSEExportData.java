// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas.multipage;

import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.canvas.printer.TSPrinterCanvasPreferenceTailor;
import com.tomsawyer.canvas.printer.page.TSPageSetupPreferenceTailor;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

/**
 * The canvas's graph spread over a grid of pages as the page and printing options of the
 * preference data say (read anew each time); pages are numbered row by row.
 */
public class TSEExportData implements Printable {
	private static final double MARGIN = 10;
	private final TSBaseCanvasInterface canvas;
	private final TSPreferenceData data;
	private double pageWidth, pageHeight, left, top, areaWidth, areaHeight, offsetX, offsetY, worldX, worldY, scale;
	private int columns, rows;

	public TSEExportData(TSBaseCanvasInterface canvas, TSPreferenceData data) {
		this.canvas = canvas;
		this.data = data;
	}

	private void layout() {
		TSPageSetupPreferenceTailor page = new TSPageSetupPreferenceTailor(data);
		TSPrinterCanvasPreferenceTailor printer = new TSPrinterCanvasPreferenceTailor(data);
		boolean landscape = page.getOrientation() == TSPageSetupPreferenceTailor.LANDSCAPE;
		pageWidth = landscape ? page.getPageHeight() : page.getPageWidth();
		pageHeight = landscape ? page.getPageWidth() : page.getPageHeight();
		left = page.getMargin("left");
		top = page.getMargin("top");
		areaWidth = Math.max(1, pageWidth - left - page.getMargin("right"));
		areaHeight = Math.max(1, pageHeight - top - page.getMargin("bottom"));
		TSEGraph graph = canvas.getGraphManager().getMainDisplayGraph();
		TSConstRect r = graph == null ? new TSConstRect(0, 0, 0, 0) : graph.getFrameBounds();
		double w = r.getWidth() + 2 * MARGIN, h = r.getHeight() + 2 * MARGIN;
		worldX = r.getLeft() - MARGIN;
		worldY = r.getTop() - MARGIN;
		scale = printer.isScaleByPages() ? Math.min(printer.getColumns() * areaWidth / w, printer.getRows() * areaHeight / h) : printer.getScale();
		columns = Math.max(1, (int) Math.ceil(w * scale / areaWidth - 1e-6));
		rows = Math.max(1, (int) Math.ceil(h * scale / areaHeight - 1e-6));
		offsetX = (columns * areaWidth - w * scale) / 2;
		offsetY = (rows * areaHeight - h * scale) / 2;
	}

	public int getColumns() {
		layout();
		return columns;
	}

	public int getRows() {
		layout();
		return rows;
	}

	/** Width of a page as it lies (landscape swaps the paper's sides), in points. */
	public double getPageWidth() {
		layout();
		return pageWidth;
	}

	public double getPageHeight() {
		layout();
		return pageHeight;
	}

	/** Paints the page in page coordinates (points): border, caption "page / pages" and its part of the graph. */
	public void paintPage(Graphics2D graphics, int column, int row) {
		layout();
		TSPageSetupPreferenceTailor page = new TSPageSetupPreferenceTailor(data);
		TSPrinterCanvasPreferenceTailor printer = new TSPrinterCanvasPreferenceTailor(data);
		Graphics2D g = (Graphics2D) graphics.create();
		Rectangle2D area = new Rectangle2D.Double(left, top, areaWidth, areaHeight);
		if (printer.isDrawBorder()) {
			g.setColor(printer.getBorderColor().getColor());
			g.draw(area);
		}
		if (page.isDrawCaption()) {
			String caption = (row * columns + column + 1) + " / " + (rows * columns);
			Graphics2D captionGraphics = (Graphics2D) g.create();
			captionGraphics.setFont(page.getCaptionFont().getFont());
			captionGraphics.setColor(Color.black);
			captionGraphics.drawString(caption, (float) (pageWidth - captionGraphics.getFontMetrics().stringWidth(caption)) / 2, (float) (top + areaHeight + (pageHeight - top - areaHeight + captionGraphics.getFontMetrics().getAscent()) / 2));
			captionGraphics.dispose();
		}
		g.clip(area);
		g.translate(left + offsetX - column * areaWidth, top + offsetY - row * areaHeight);
		g.scale(scale, scale);
		g.translate(-worldX, -worldY);
		canvas.drawGraph(g, data);
		g.dispose();
	}

	/** The paper and orientation of the page options, printable to its edges. */
	public PageFormat getPageFormat() {
		TSPageSetupPreferenceTailor page = new TSPageSetupPreferenceTailor(data);
		Paper paper = new Paper();
		paper.setSize(page.getPageWidth(), page.getPageHeight());
		paper.setImageableArea(0, 0, page.getPageWidth(), page.getPageHeight());
		PageFormat format = new PageFormat();
		format.setPaper(paper);
		format.setOrientation(page.getOrientation() == TSPageSetupPreferenceTailor.LANDSCAPE ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
		return format;
	}

	public int print(Graphics graphics, PageFormat format, int index) {
		layout();
		if (index >= columns * rows)
			return NO_SUCH_PAGE;
		paintPage((Graphics2D) graphics, index % columns, index / columns);
		return PAGE_EXISTS;
	}
}
