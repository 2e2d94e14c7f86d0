// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.tool;

import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.viewing.tool.TSESelectTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The canvas's tools by name and the active one; with none set, a plain select tool is active. */
public class TSToolManager
{
	private final TSSwingCanvas canvas;
	private final Map<String, TSTool> tools = new LinkedHashMap<String, TSTool>();
	private final TSTool defaultTool = new TSESelectTool();
	private TSTool active;

	public TSToolManager(TSSwingCanvas canvas)
	{
		this.canvas = canvas;
		defaultTool.canvas = canvas;
		active = defaultTool;
	}

	public void register(String name, TSTool tool)
	{
		tool.canvas = canvas;
		tools.put(name, tool);
	}

	public void unregister(String name)
	{
		if (tools.remove(name) == active)
		{
			setActiveTool(null);
		}
	}

	public TSTool getTool(String name)
	{
		return tools.get(name);
	}

	public Collection<TSTool> getTools()
	{
		return new ArrayList<TSTool>(tools.values());
	}

	public TSTool getActiveTool()
	{
		return active;
	}

	public void setActiveTool(TSTool tool)
	{
		active = tool == null ? defaultTool : tool;
		active.canvas = canvas;
		canvas.setCursor(active.cursor);
		canvas.repaint();
	}

	public void switchTool(TSTool tool)
	{
		setActiveTool(tool);
	}
}
