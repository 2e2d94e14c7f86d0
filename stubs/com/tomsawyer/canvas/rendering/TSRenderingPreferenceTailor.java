// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas.rendering;

import com.tomsawyer.util.preference.TSPreferenceData;

/** Reads and writes the drawing options of a preference data. */
public class TSRenderingPreferenceTailor {
	private final TSPreferenceData data;

	public TSRenderingPreferenceTailor(TSPreferenceData data) {
		this.data = data;
	}

	public void setAntiAliasingEnabled(boolean enabled) {
		data.setOption(null, "rendering:antiAliasingEnabled", enabled);
	}

	public void setDrawSelectedOnly(boolean selectedOnly) {
		data.setOption(null, "rendering:drawSelectedOnly", selectedOnly);
	}

	public void setDrawSelectionState(boolean drawSelection) {
		data.setOption(null, "rendering:drawSelectionState", drawSelection);
	}

	public void setDrawNodesBeforeEdges(boolean nodesFirst) {
		data.setOption(null, "rendering:drawNodesBeforeEdges", nodesFirst);
	}

	public boolean isDrawNodesBeforeEdges() {
		return Boolean.TRUE.equals(data.getValue(null, "rendering:drawNodesBeforeEdges"));
	}
}
