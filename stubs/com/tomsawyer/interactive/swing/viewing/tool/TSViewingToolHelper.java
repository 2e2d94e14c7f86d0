// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.interactive.tool.TSToolManager;

/** Registers the viewing tools under fixed names and finds them again. */
public class TSViewingToolHelper
{
	public static final String SELECT = "select", PAN = "pan", ZOOM = "zoom", INTERACTIVE_ZOOM = "interactiveZoom",
			LINK_NAVIGATION = "linkNavigation", SELECT_REGION = "selectRegion";

	public static void registerSelectTool(TSToolManager manager, TSESelectTool tool)
	{
		manager.register(SELECT, tool);
	}

	public static void registerPanTool(TSToolManager manager, TSEPanTool tool)
	{
		manager.register(PAN, tool);
	}

	public static void registerZoomTool(TSToolManager manager, TSEZoomTool tool)
	{
		manager.register(ZOOM, tool);
	}

	public static void registerInteractiveZoomTool(TSToolManager manager, TSEInteractiveZoomTool tool)
	{
		manager.register(INTERACTIVE_ZOOM, tool);
	}

	public static void registerLinkNavigationTool(TSToolManager manager, TSELinkNavigationTool tool)
	{
		manager.register(LINK_NAVIGATION, tool);
	}

	public static void registerSelectRegionTool(TSToolManager manager, TSESelectRegionTool tool)
	{
		manager.register(SELECT_REGION, tool);
	}

	public static TSESelectTool getSelectTool(TSToolManager manager)
	{
		return (TSESelectTool) manager.getTool(SELECT);
	}

	public static TSEPanTool getPanTool(TSToolManager manager)
	{
		return (TSEPanTool) manager.getTool(PAN);
	}

	public static TSEZoomTool getZoomTool(TSToolManager manager)
	{
		return (TSEZoomTool) manager.getTool(ZOOM);
	}

	public static TSEInteractiveZoomTool getInteractiveZoomTool(TSToolManager manager)
	{
		return (TSEInteractiveZoomTool) manager.getTool(INTERACTIVE_ZOOM);
	}

	public static TSELinkNavigationTool getLinkNavigationTool(TSToolManager manager)
	{
		return (TSELinkNavigationTool) manager.getTool(LINK_NAVIGATION);
	}
}
