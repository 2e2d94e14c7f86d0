package com.ez.workspace.analysis;

import java.util.List;

/**
 * Decides whether an analysis type is offered for given inputs.
 */
public interface EZInputFilter {

	/**
	 * True when the analysis type should be offered for these inputs.
	 */
	boolean checkAnalysisAvailability(List inputs);
}
