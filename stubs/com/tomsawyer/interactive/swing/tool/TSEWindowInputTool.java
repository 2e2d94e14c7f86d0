// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.tool.TSTool;

/** A tool reading the canvas window's input; it gets the canvas's clicks even when not active. */
public class TSEWindowInputTool extends TSTool
{
	/** The graph shown on the canvas. */
	public TSEGraph getGraph()
	{
		return getSwingCanvas().getGraph();
	}

	/** The event's world point, not snapped to the grid. */
	public TSConstPoint getNonalignedWorldPoint(TSMouseEvent event)
	{
		return world(event);
	}
}
