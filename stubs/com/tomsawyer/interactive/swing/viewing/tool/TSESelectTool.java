// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.editing.tool.TSEditingToolHelper;
import com.tomsawyer.interactive.tool.TSTool;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A press selects the node or edge under the mouse (Ctrl or Shift toggles it); dragging from a
 * node moves the selection with the registered move tool, dragging from the background selects a
 * region with the registered region tool.
 */
public class TSESelectTool extends TSTool
{
	private TSTool gesture;

	public void onMousePressed(TSMouseEvent event)
	{
		TSSwingCanvas canvas = getSwingCanvas();
		TSEGraph graph = canvas.getGraph();
		gesture = null;
		if (graph == null || event.isRightMouseButton())
		{
			return;
		}
		TSConstPoint p = world(event);
		TSENode node = canvas.getHitTesting().getNodeAt(p, graph, true);
		TSEEdge edge = node == null ? canvas.getHitTesting().getEdgeAt(p, graph, true) : null;
		boolean toggle = event.getAWTEvent().isControlDown() || event.getAWTEvent().isShiftDown();
		boolean wasSelected = node != null ? node.isSelected() : edge != null && edge.isSelected();
		if (!toggle && !wasSelected)
		{
			select(graph, false);
		}
		if (node != null)
		{
			node.setSelected(!toggle || !wasSelected);
		}
		else if (edge != null)
		{
			edge.setSelected(!toggle || !wasSelected);
		}
		gesture = node != null ? canvas.getToolManager().getTool(TSEditingToolHelper.MOVE_SELECTED)
				: edge == null ? canvas.getToolManager().getTool(TSViewingToolHelper.SELECT_REGION) : null;
		if (gesture != null)
		{
			gesture.onMousePressed(event);
		}
		canvas.updateInvalidRegion(true);
	}

	public void onMouseDragged(TSMouseEvent event)
	{
		if (gesture != null)
		{
			gesture.onMouseDragged(event);
		}
	}

	public void onMouseReleased(TSMouseEvent event)
	{
		if (gesture != null)
		{
			gesture.onMouseReleased(event);
		}
		gesture = null;
	}

	public void draw(Graphics2D g)
	{
		if (gesture != null)
		{
			gesture.draw(g);
		}
	}

	/** Selects or deselects every node and edge of the graph and of the child graphs, and of the intergraph for a top graph. */
	public static void select(TSEGraph graph, boolean selected)
	{
		List edges = graph.edges();
		TSGraph intergraph = graph.getParent() == null ? graph.getOwnerGraphManager().queryIntergraph() : null;
		if (intergraph != null)
		{
			edges.addAll(intergraph.edges());
		}
		for (Object edge : edges)
		{
			((TSEEdge) edge).setSelected(selected);
		}
		for (Object o : graph.nodes())
		{
			TSENode node = (TSENode) o;
			node.setSelected(selected);
			if (node.getChildGraph() != null)
			{
				select((TSEGraph) node.getChildGraph(), selected);
			}
		}
	}

	/** The nodes of the graph and of its shown child graphs. */
	public static List<TSENode> allNodes(TSEGraph graph)
	{
		List<TSENode> all = new ArrayList<TSENode>();
		for (Object o : graph.nodes())
		{
			TSENode node = (TSENode) o;
			all.add(node);
			if (node.isExpanded() && node.getChildGraph() != null)
			{
				all.addAll(allNodes((TSEGraph) node.getChildGraph()));
			}
		}
		return all;
	}
}
