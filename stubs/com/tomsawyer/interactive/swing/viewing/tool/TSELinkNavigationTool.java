// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.tool.TSTool;

/** A click on an edge centres the view on the edge's end farther from the click. */
public class TSELinkNavigationTool extends TSTool
{
	/** The stand-in always jumps straight to the node. */
	public void setTripDuration(long millis)
	{
	}

	public void onMouseClicked(TSMouseEvent event)
	{
		TSSwingCanvas canvas = getSwingCanvas();
		TSConstPoint p = world(event);
		TSEEdge edge = canvas.getGraph() == null ? null : canvas.getHitTesting().getEdgeAt(p, canvas.getGraph(), true);
		if (edge != null)
		{
			TSENode s = (TSENode) edge.getSourceNode(), t = (TSENode) edge.getTargetNode();
			TSENode to = Math.hypot(p.getX() - s.getCenterX(), p.getY() - s.getCenterY()) > Math.hypot(p.getX() - t.getCenterX(), p.getY() - t.getCenterY()) ? s : t;
			canvas.centerOn(to.getCenterX(), to.getCenterY());
		}
	}
}
