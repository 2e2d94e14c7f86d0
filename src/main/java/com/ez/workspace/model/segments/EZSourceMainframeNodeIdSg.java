package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

/**
 * A mainframe resource node of the model, for entities that have no workspace file.
 */
public class EZSourceMainframeNodeIdSg extends EZSegment {

	public EZSourceMainframeNodeIdSg(Object resNode) {
		super(resNode);
	}

	public Object getResNode() {
		// Returned untyped, as given to the constructor.
		return value;
	}
}
