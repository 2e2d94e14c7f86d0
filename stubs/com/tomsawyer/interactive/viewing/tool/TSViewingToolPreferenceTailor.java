// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.viewing.tool;

import com.tomsawyer.util.preference.TSPreferenceData;

/** Stores its settings in the preference data. */
public class TSViewingToolPreferenceTailor
{
	private final TSPreferenceData data;

	public TSViewingToolPreferenceTailor(TSPreferenceData data)
	{
		this.data = data;
	}

	public void setLinkNavigationSpeed(double value)
	{
		data.setOption(null, "viewing:linkNavigationSpeed", value);
	}
}
