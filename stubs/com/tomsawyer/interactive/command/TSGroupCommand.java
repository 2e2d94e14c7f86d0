// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command;

import java.util.ArrayList;
import java.util.List;

/** Runs its commands in the order added, as one command. */
public class TSGroupCommand extends TSCommand
{
	private final List<TSCommand> commands = new ArrayList<TSCommand>();

	public void add(TSCommand command)
	{
		commands.add(command);
	}

	protected void doAction()
	{
		for (TSCommand command : commands)
		{
			command.execute();
		}
	}
}
