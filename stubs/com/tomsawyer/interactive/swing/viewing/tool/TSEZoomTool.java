// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.awt.Rectangle;

/** Marquee zoom: the dragged rectangle fills the canvas; a click zooms in twice (right button: out). */
public class TSEZoomTool extends TSESelectRegionTool
{
	protected void onRegion(Rectangle r, TSMouseEvent event)
	{
		TSSwingCanvas canvas = getSwingCanvas();
		if (r.width < 4 && r.height < 4)
		{
			canvas.setZoomLevel(canvas.getZoomLevel() * (event.isRightMouseButton() ? 0.5 : 2), r.x, r.y);
			return;
		}
		TSConstPoint a = canvas.toWorld(r.x, r.y), b = canvas.toWorld(r.getMaxX(), r.getMaxY());
		canvas.fitRectInCanvas(new TSConstRect(a.getX(), a.getY(), b.getX(), b.getY()), false);
	}
}
