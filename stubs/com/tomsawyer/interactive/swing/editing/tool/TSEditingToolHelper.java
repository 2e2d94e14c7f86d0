// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.editing.tool;

import com.tomsawyer.interactive.tool.TSToolManager;

public class TSEditingToolHelper
{
	public static final String MOVE_SELECTED = "moveSelected";

	public static void registerMoveSelectedTool(TSToolManager manager, TSEMoveSelectedTool tool)
	{
		manager.register(MOVE_SELECTED, tool);
	}
}
