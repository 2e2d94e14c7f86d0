// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.application.swing.export;

import com.tomsawyer.canvas.multipage.TSEExportData;
import com.tomsawyer.canvas.printer.TSPrinterCanvasPreferenceTailor;
import com.tomsawyer.canvas.printer.page.TSPageSetupPreferenceTailor;
import com.tomsawyer.canvas.swing.TSBaseSwingCanvas;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * Shows the pages of the print data side by side, gap pixels apart, at scale percent (100: one
 * point a pixel). The page and printing options live in the canvas's preference data.
 */
public class TSEPrintPreviewPane extends JPanel {
	private static final long serialVersionUID = 1L;
	public static final int GAP = 10;
	private final TSBaseSwingCanvas canvas;
	private final int gap;
	private double scale;
	private final TSEExportData printData;

	public TSEPrintPreviewPane(TSBaseSwingCanvas canvas, int gap, double scale) {
		this.canvas = canvas;
		this.gap = gap;
		this.scale = scale;
		printData = newPrintData();
		setBackground(Color.gray);
	}

	public TSBaseSwingCanvas getCanvas() {
		return canvas;
	}

	protected TSEExportData newPrintData() {
		return new TSEExportData(canvas, getPreferenceData());
	}

	public TSEExportData getPrintData() {
		return printData;
	}

	public TSPreferenceData getPreferenceData() {
		return canvas.getPreferenceData();
	}

	/** Takes over the page options (pageSetup) and the printing options (printer) of data, and shows them. */
	public void setPreferenceData(TSPreferenceData data, boolean pageSetup, boolean printer) {
		if (pageSetup)
			new TSPageSetupPreferenceTailor(getPreferenceData()).copy(data);
		if (printer)
			new TSPrinterCanvasPreferenceTailor(getPreferenceData()).copy(data);
		revalidate();
		repaint();
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
		revalidate();
		repaint();
	}

	public Dimension getPreferredSize() {
		TSEExportData d = getPrintData();
		return new Dimension((int) (d.getColumns() * (d.getPageWidth() * scale / 100 + gap)) + gap, (int) (d.getRows() * (d.getPageHeight() * scale / 100 + gap)) + gap);
	}

	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		TSEExportData d = getPrintData();
		double f = scale / 100, w = d.getPageWidth() * f, h = d.getPageHeight() * f;
		for (int row = 0; row < d.getRows(); row++)
			for (int column = 0; column < d.getColumns(); column++) {
				Graphics2D g = (Graphics2D) graphics.create();
				g.translate(gap + column * (w + gap), gap + row * (h + gap));
				g.setColor(Color.white);
				g.fill(new Rectangle2D.Double(0, 0, w, h));
				g.scale(f, f);
				d.paintPage(g, column, row);
				g.dispose();
			}
	}
}
