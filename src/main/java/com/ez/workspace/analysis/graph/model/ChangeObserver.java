/*
 * Callback interface with one no-argument method, contentsChanged, for reporting that contents
 * changed.
 */
package com.ez.workspace.analysis.graph.model;

/**
 * callback interface
 * 
 */
public interface ChangeObserver {

	public void contentsChanged();

}
