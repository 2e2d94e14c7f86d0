// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

/** Shows the node's child graph as the main display graph. */
public class TSEViewChildGraphCommand extends TSCommand
{
	private final TSSwingCanvas canvas;
	private final TSENode node;

	public TSEViewChildGraphCommand(TSSwingCanvas canvas, TSENode node)
	{
		this.canvas = canvas;
		this.node = node;
	}

	protected void doAction()
	{
		if (node.getChildGraph() != null)
		{
			canvas.getGraphManager().setMainDisplayGraph((TSEGraph) node.getChildGraph());
			canvas.fitInCanvas(false);
		}
	}
}
