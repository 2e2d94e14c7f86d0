// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.tool.TSTool;

import java.awt.Cursor;
import java.awt.Point;

/** Dragging moves the view with the mouse. */
public class TSEPanTool extends TSTool
{
	private Point last;

	public TSEPanTool()
	{
		cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}

	public void onMousePressed(TSMouseEvent event)
	{
		last = event.getAWTEvent().getPoint();
	}

	public void onMouseDragged(TSMouseEvent event)
	{
		Point p = event.getAWTEvent().getPoint();
		if (last != null)
		{
			getSwingCanvas().scrollBy(last.x - p.x, last.y - p.y);
		}
		last = p;
	}
}
