// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command;

/** An operation on the canvas, run once through the command manager. */
public abstract class TSCommand implements TSCommandInterface
{
	private volatile String state = "new";

	public Object getState()
	{
		return state;
	}

	protected abstract void doAction() throws Throwable;

	/** Runs the action and records its state; a failure is rethrown unchecked. */
	public void execute()
	{
		try
		{
			doAction();
			state = "done";
		}
		catch (Throwable t)
		{
			state = "failed";
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		}
	}
}
