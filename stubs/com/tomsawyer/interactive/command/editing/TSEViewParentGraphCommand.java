// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.interactive.command.TSCommand;

public abstract class TSEViewParentGraphCommand extends TSCommand
{
}
