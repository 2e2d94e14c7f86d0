// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command.editing;

public class TSSwingLayoutWorker extends TSBaseLayoutWorker
{
	public TSSwingLayoutWorker(TSELayoutCommand command)
	{
		super(command);
	}

	/** Repaints the canvas after the layout. */
	public void processEventsAfterLayout()
	{
		command.canvas.updateInvalidRegion(true);
	}
}
