package com.ez.workspace.analysis.graph.model;

import java.awt.Component;

/**
 * The components an analysis view shows for a graph.
 */
public interface AbstractGraphInfo {

	/**
	 * @return the overview of the graph
	 */
	Object getOverviewComponent();

	/**
	 * @return the AWT component the graph is drawn on
	 */
	Component getCanvasComponent();
}
