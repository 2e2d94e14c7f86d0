// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive;

import com.tomsawyer.util.preference.TSPreferenceData;

/** Stores its settings in the preference data. */
public class TSInteractivePreferenceTailor
{
	private final TSPreferenceData data;

	public TSInteractivePreferenceTailor(TSPreferenceData data)
	{
		this.data = data;
	}

	public void setThreadedLayout(boolean value)
	{
		data.setOption(null, "interactive:threadedLayout", value);
	}

	public void setShowLayoutProgress(boolean value)
	{
		data.setOption(null, "interactive:showLayoutProgress", value);
	}
}
