// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.tool.TSTool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Dragging a rectangle; subclasses act on it when released. This tool selects the nodes lying
 * wholly inside it (added to the selection with Ctrl or Shift).
 */
public class TSESelectRegionTool extends TSTool
{
	private Point start, end;

	public TSESelectRegionTool()
	{
		cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
	}

	public void onMousePressed(TSMouseEvent event)
	{
		start = end = event.getAWTEvent().getPoint();
	}

	public void onMouseDragged(TSMouseEvent event)
	{
		end = event.getAWTEvent().getPoint();
		getSwingCanvas().repaint();
	}

	public void onMouseReleased(TSMouseEvent event)
	{
		if (start != null)
		{
			Rectangle r = new Rectangle(start);
			r.add(event.getAWTEvent().getPoint());
			start = end = null;
			onRegion(r, event);
			getSwingCanvas().updateInvalidRegion(true);
		}
	}

	/** Acts on the dragged screen rectangle. */
	protected void onRegion(Rectangle r, TSMouseEvent event)
	{
		TSEGraph graph = getSwingCanvas().getGraph();
		if (graph == null)
		{
			return;
		}
		if (!event.getAWTEvent().isControlDown() && !event.getAWTEvent().isShiftDown())
		{
			TSESelectTool.select(graph, false);
		}
		TSConstPoint a = getSwingCanvas().toWorld(r.x, r.y), b = getSwingCanvas().toWorld(r.getMaxX(), r.getMaxY());
		for (TSENode node : TSESelectTool.allNodes(graph))
		{
			if (node.getLeft() >= a.getX() && node.getRight() <= b.getX() && node.getTop() >= a.getY() && node.getBottom() <= b.getY())
			{
				node.setSelected(true);
			}
		}
	}

	public void draw(Graphics2D g)
	{
		if (start != null)
		{
			Rectangle r = new Rectangle(start);
			r.add(end);
			g.setColor(Color.gray);
			g.draw(r);
		}
	}
}
