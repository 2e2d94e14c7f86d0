// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.grid;

import com.tomsawyer.util.preference.TSPreferenceData;

/** Stores its settings in the preference data. */
public class TSGridPreferenceTailor
{
	private final TSPreferenceData data;

	public TSGridPreferenceTailor(TSPreferenceData data)
	{
		this.data = data;
	}

	public void setLineGrid()
	{
		data.setOption(null, "grid:type", "lines");
	}

	public void setSpacingX(double value)
	{
		data.setOption(null, "grid:spacingX", value);
	}

	public void setSpacingY(double value)
	{
		data.setOption(null, "grid:spacingY", value);
	}
}
