package com.ez.internal.graphmodel;

/**
 * Told when the part showing an analysis result is closed.
 */
public interface CloseHook {

	/**
	 * Called when the result's part is closed. It takes no arguments.
	 */
	void closing();
}
