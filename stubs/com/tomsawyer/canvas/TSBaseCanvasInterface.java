// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Graphics2D;

public interface TSBaseCanvasInterface
{
	TSEGraphManager getGraphManager();

	TSPreferenceData getPreferenceData();

	/** Paints the main display graph in world coordinates as the options' rendering settings say; the caller translates and scales. */
	void drawGraph(Graphics2D g, TSPreferenceData options);

	/** The world area the canvas shows. */
	TSConstRect getWorldBounds();

	double getZoomLevel();

	int getWidth();

	int getHeight();
}
