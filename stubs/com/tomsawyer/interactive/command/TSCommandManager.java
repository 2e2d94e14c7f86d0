// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command;

import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs commands on the canvas (on the Swing thread), repaints it and tells the listeners. */
public class TSCommandManager
{
	private final TSSwingCanvas canvas;
	private final List<TSCommandListener> listeners = new CopyOnWriteArrayList<TSCommandListener>();

	public TSCommandManager(TSSwingCanvas canvas)
	{
		this.canvas = canvas;
	}

	public void transmit(TSCommand command)
	{
		canvas.setRunning(true);
		try
		{
			command.execute();
		}
		finally
		{
			canvas.setRunning(false);
			canvas.updateInvalidRegion(true);
			for (TSCommandListener listener : listeners)
			{
				listener.listen(command);
			}
		}
	}

	public void addCommandListener(TSCommandListener listener)
	{
		listeners.add(listener);
	}

	public void removeCommandListener(TSCommandListener listener)
	{
		listeners.remove(listener);
	}

	public List<TSCommandListener> getCommandListeners()
	{
		return listeners;
	}

	/** The stand-in keeps no undo history. */
	public void clearUndoHistory()
	{
	}
}
