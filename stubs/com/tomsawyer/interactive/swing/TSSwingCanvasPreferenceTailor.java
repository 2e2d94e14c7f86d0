// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing;

import com.tomsawyer.util.preference.TSPreferenceData;

/** Stores its settings in the preference data. */
public class TSSwingCanvasPreferenceTailor
{
	private final TSPreferenceData data;

	public TSSwingCanvasPreferenceTailor(TSPreferenceData data)
	{
		this.data = data;
	}

	public void setMinimumZoomLevel(double value)
	{
		data.setOption(null, "swing:minimumZoomLevel", value);
	}

	public void setMaximumZoomLevel(double value)
	{
		data.setOption(null, "swing:maximumZoomLevel", value);
	}

	public void setTooltipsEnabled(boolean value)
	{
		data.setOption(null, "swing:tooltipsEnabled", value);
	}
}
