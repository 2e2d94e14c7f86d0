// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.animation;

import com.tomsawyer.util.preference.TSPreferenceData;

/** Stores its settings in the preference data. */
public class TSAnimationPreferenceTailor
{
	private final TSPreferenceData data;

	public TSAnimationPreferenceTailor(TSPreferenceData data)
	{
		this.data = data;
	}

	public void setLayoutFadeAnimation(boolean value)
	{
		data.setOption(null, "animation:layoutFade", value);
	}

	public void setLayoutInterpolationAnimation(boolean value)
	{
		data.setOption(null, "animation:layoutInterpolation", value);
	}

	public void setViewportChangeAnimation(boolean value)
	{
		data.setOption(null, "animation:viewportChange", value);
	}
}
