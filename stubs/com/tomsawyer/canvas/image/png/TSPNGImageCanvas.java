// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas.image.png;

import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.canvas.image.TSImageCanvasPreferenceTailor;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** Writes a PNG of the display canvas's graph, with the image options of its preference data, to a stream. */
public class TSPNGImageCanvas {
	private final OutputStream out;
	private TSBaseCanvasInterface displayCanvas;
	private TSPreferenceData preferenceData = new TSPreferenceData();

	public TSPNGImageCanvas(TSEGraphManager graphManager, OutputStream out) {
		this.out = out;
	}

	public void setDisplayCanvas(TSBaseCanvasInterface canvas) {
		displayCanvas = canvas;
	}

	public void setPreferenceData(TSPreferenceData data) {
		preferenceData = data;
	}

	public void paint() {
		try {
			ImageIO.write(new TSImageCanvasPreferenceTailor(preferenceData).paintImage(displayCanvas, BufferedImage.TYPE_INT_ARGB), "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
