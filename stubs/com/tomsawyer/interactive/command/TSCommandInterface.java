// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command;

public interface TSCommandInterface
{
	/** "new", then "done" or "failed" once run. */
	Object getState();
}
