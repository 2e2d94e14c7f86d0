// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas.image.png;

import com.tomsawyer.canvas.image.TSImageCanvasPreferenceTailor;
import com.tomsawyer.util.preference.TSPreferenceData;

public class TSPNGImageCanvasPreferenceTailor extends TSImageCanvasPreferenceTailor {
	public TSPNGImageCanvasPreferenceTailor(TSPreferenceData data) {
		super(data);
	}
}
