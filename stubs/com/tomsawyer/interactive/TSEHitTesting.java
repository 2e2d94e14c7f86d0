// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.awt.geom.Line2D;
import java.util.List;

/** Finds what is drawn at a world point; with deep set, the search goes into expanded nodes. */
public class TSEHitTesting
{
	private final TSSwingCanvas canvas;

	public TSEHitTesting(TSSwingCanvas canvas)
	{
		this.canvas = canvas;
	}

	/** The topmost node at the point that does not show a child graph. */
	public TSENode getNodeAt(TSConstPoint p, TSEGraph graph, boolean deep)
	{
		List nodes = nodes(graph);
		for (int i = nodes.size() - 1; i >= 0; i--)
		{
			TSENode node = (TSENode) nodes.get(i);
			TSEGraph child = shownChild(node);
			TSENode inner = child != null && deep ? getNodeAt(p, child, true) : null;
			if (inner != null || contains(node, p) && child == null)
			{
				return inner != null ? inner : node;
			}
		}
		return null;
	}

	/** An edge passing within a few pixels of the point; with deep set, edges between graphs too. */
	public TSEEdge getEdgeAt(TSConstPoint p, TSEGraph graph, boolean deep)
	{
		double tolerance = 4 / canvas.getZoomLevel();
		List edges = canvas.shownEdges(graph);
		if (deep && graph == canvas.getGraph())
		{
			edges.addAll(canvas.intergraphEdges());
		}
		for (Object o : edges)
		{
			TSEEdge edge = (TSEEdge) o;
			TSENode s = (TSENode) edge.getSourceNode(), t = (TSENode) edge.getTargetNode();
			if (Line2D.ptSegDist(s.getCenterX(), s.getCenterY(), t.getCenterX(), t.getCenterY(), p.getX(), p.getY()) <= tolerance)
			{
				return edge;
			}
		}
		for (Object o : deep ? nodes(graph) : List.of())
		{
			TSEGraph child = shownChild((TSENode) o);
			TSEEdge edge = child == null ? null : getEdgeAt(p, child, true);
			if (edge != null)
			{
				return edge;
			}
		}
		return null;
	}

	/** The innermost node at the point that shows its child graph. */
	public TSENode getExpandedNodeAt(TSConstPoint p, TSEGraph graph, boolean deep)
	{
		List nodes = nodes(graph);
		for (int i = nodes.size() - 1; i >= 0; i--)
		{
			TSENode node = (TSENode) nodes.get(i);
			TSEGraph child = shownChild(node);
			if (child != null && contains(node, p))
			{
				TSENode inner = deep ? getExpandedNodeAt(p, child, true) : null;
				return inner != null ? inner : node;
			}
		}
		return null;
	}

	/** The graph's nodes; a canvas that shows no graph (a null graph) has none. */
	private static List nodes(TSEGraph graph)
	{
		return graph == null ? List.of() : graph.nodes();
	}

	private static TSEGraph shownChild(TSENode node)
	{
		return node.isExpanded() ? (TSEGraph) node.getChildGraph() : null;
	}

	private static boolean contains(TSENode node, TSConstPoint p)
	{
		return Math.abs(p.getX() - node.getCenterX()) <= node.getWidth() / 2 && Math.abs(p.getY() - node.getCenterY()) <= node.getHeight() / 2;
	}
}
