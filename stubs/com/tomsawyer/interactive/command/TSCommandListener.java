// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command;

public interface TSCommandListener
{
	/** Called after each transmitted command has run. */
	int listen(TSCommandInterface command);
}
