// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.editing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.swing.viewing.tool.TSESelectTool;
import com.tomsawyer.interactive.tool.TSTool;

import java.awt.Cursor;

/** Dragging moves the selected nodes; a node's child graph moves with it. */
public class TSEMoveSelectedTool extends TSTool
{
	private TSConstPoint last;

	public TSEMoveSelectedTool()
	{
		cursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
	}

	public void onMousePressed(TSMouseEvent event)
	{
		last = world(event);
	}

	public void onMouseDragged(TSMouseEvent event)
	{
		TSEGraph graph = getSwingCanvas().getGraph();
		TSConstPoint p = world(event);
		if (last == null || graph == null)
		{
			return;
		}
		for (TSENode node : TSESelectTool.allNodes(graph))
		{
			if (node.isSelected() && !selectedAncestor(node))
			{
				move(node, p.getX() - last.getX(), p.getY() - last.getY());
			}
		}
		last = p;
		getSwingCanvas().updateInvalidRegion(true);
	}

	private static boolean selectedAncestor(TSENode node)
	{
		TSENode parent = (TSENode) node.getOwnerGraph().getParent();
		return parent != null && (parent.isSelected() || selectedAncestor(parent));
	}

	private static void move(TSENode node, double dx, double dy)
	{
		node.setCenter(node.getCenterX() + dx, node.getCenterY() + dy);
		if (node.getChildGraph() != null)
		{
			for (Object child : node.getChildGraph().nodes())
			{
				move((TSENode) child, dx, dy);
			}
		}
	}
}
