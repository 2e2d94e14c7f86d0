package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;
import com.ez.workspace.analysis.EZAnalysis;

/**
 * Names the analysis whose result an entity is.
 */
public class AnalysisIDSegment extends EZSegment {

	/**
	 * The analysis becomes the segment's value, which getAnalysis casts back.
	 */
	public AnalysisIDSegment(EZAnalysis analysis) {
		super(analysis);
	}

	public EZAnalysis getAnalysis() {
		return (EZAnalysis) value;
	}
}
