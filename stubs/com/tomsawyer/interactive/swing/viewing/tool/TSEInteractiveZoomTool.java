// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.tool.TSTool;

import java.awt.Cursor;
import java.awt.Point;

/** Dragging up zooms in around the pressed point, dragging down zooms out (twice per 100 pixels). */
public class TSEInteractiveZoomTool extends TSTool
{
	private Point start;
	private double startZoom;

	public TSEInteractiveZoomTool()
	{
		cursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
	}

	public void onMousePressed(TSMouseEvent event)
	{
		start = event.getAWTEvent().getPoint();
		startZoom = getSwingCanvas().getZoomLevel();
	}

	public void onMouseDragged(TSMouseEvent event)
	{
		if (start != null)
		{
			getSwingCanvas().setZoomLevel(startZoom * Math.pow(2, (start.y - event.getAWTEvent().getY()) / 100.0), start.x, start.y);
		}
	}
}
