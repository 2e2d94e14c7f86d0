package com.ez.workspace.analysis.graph.model;

import java.util.Map;

/**
 * filter changed listener
 * 
 */
public interface FilterChangedListener {

	/**
	 * called if the filter changed
	 * @param status is the new selection status
	 */
	void filterChanged(Map<Class,Boolean> status);
}
