package com.ez.workspace.analysis.job;

import com.ez.workspace.analysis.graph.model.GraphInfo;

import org.eclipse.swt.widgets.Composite;

/**
 * A job that shows its result in an analysis view.
 */
public interface GraphTranslateJob {

	/**
	 * Builds the job's controls in the view.
	 */
	void buildComponents(Composite parent);

	/**
	 * @return the graph the job shows, or null
	 */
	GraphInfo getGraphInfo();

	/**
	 * Starts the job's work.
	 */
	void init();

	/**
	 * Paired with markAsDirty, which marks the job's shown content as out of date.
	 */
	boolean isDirty();

	void markAsDirty();
}
