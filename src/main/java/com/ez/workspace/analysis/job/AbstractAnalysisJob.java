package com.ez.workspace.analysis.job;

import com.ez.workspace.analysis.AbstractAnalysis;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;

/**
 * The job that runs an analysis and shows its result.
 */
public abstract class AbstractAnalysisJob extends Job implements GraphTranslateJob {

	/** the analysis the job runs */
	protected AbstractAnalysis analysis;
	/** when the current run started, in ms; 0 before a run */
	protected long jobStartTime;
	/** set when the analysis was refused; a cancelled run then tells the analysis so */
	protected boolean wasDenied;

	/**
	 * The name is the Eclipse job name, shown while the job runs.
	 */
	public AbstractAnalysisJob(String name) {
		super(name);
	}

	/**
	 * First step of a run; a false answer stops the run as cancelled. Here the run goes on unless
	 * it was already cancelled.
	 */
	protected boolean beginJob(IProgressMonitor monitor) {
		// A monitor cancelled before the run starts stops it here, before any analysis work.
		return !monitor.isCanceled();
	}
}
