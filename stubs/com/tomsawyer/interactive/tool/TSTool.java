// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.awt.Cursor;
import java.awt.Graphics2D;

/** A mode of the canvas; the canvas hands it the mouse input while it is active. */
public class TSTool
{
	TSSwingCanvas canvas;
	protected Cursor cursor = Cursor.getDefaultCursor();

	public TSSwingCanvas getSwingCanvas()
	{
		return canvas;
	}

	/** The event's point in world coordinates. */
	protected TSConstPoint world(TSMouseEvent event)
	{
		return canvas.toWorld(event.getAWTEvent().getX(), event.getAWTEvent().getY());
	}

	public void onMousePressed(TSMouseEvent event)
	{
	}

	public void onMouseDragged(TSMouseEvent event)
	{
	}

	public void onMouseReleased(TSMouseEvent event)
	{
	}

	public void onMouseClicked(TSMouseEvent event)
	{
	}

	/** Paints the tool's feedback over the canvas, in screen coordinates. */
	public void draw(Graphics2D g)
	{
	}
}
