// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

/** Shows the graph holding the node whose child graph is shown. */
public class TSEViewParentGraphCommand extends TSCommand
{
	private final TSSwingCanvas canvas;

	public TSEViewParentGraphCommand(TSSwingCanvas canvas)
	{
		this.canvas = canvas;
	}

	protected void doAction()
	{
		TSEGraph graph = canvas.getGraph();
		if (graph != null && graph.getParent() != null)
		{
			canvas.getGraphManager().setMainDisplayGraph((TSEGraph) graph.getParent().getOwnerGraph());
			canvas.fitInCanvas(false);
		}
	}
}
