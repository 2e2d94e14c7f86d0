package com.ez.workspace.analysis;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;
import java.util.Set;

/**
 * Base of the analyses that plug-ins register through their {@link EZAnalysisType}: it holds the
 * inputs and scope, and is executed by the job it creates.
 */
public abstract class AbstractAnalysis extends AbstractSharedAnalysis implements EZAnalysis {

	private List inputs;
	/**
	 * The level of the scope's entities; 1 means projects.
	 */
	protected int scopeLevel;
	protected Set<EZEntityID> scope;

	public List getInputs() {
		return inputs;
	}

	@Override
	public void setInputs(List inputs) {
		this.inputs = inputs;
	}

	@Override
	public void setScope(int level, Set<EZEntityID> scope) {
		this.scopeLevel = level;
		this.scope = scope;
	}

	/**
	 * Creates this analysis's job under an ID naming the analysis, records it in the workspace as
	 * running, and starts it.
	 */
	@Override
	public void execute() {
		EZEntityID id = new EZEntityID();
		// The segment holds this analysis, so the job can find the analysis from the ID.
		id.addSegment(new AnalysisIDSegment(this));
		AbstractAnalysisJob job = createJob(id);
		// Recorded before init, so the workspace already lists the job when it starts.
		EZWorkspace.getInstance().addJob(id, job);
		job.init();
	}

	/**
	 * @param id the ID the job finds this analysis by (its {@link AnalysisIDSegment})
	 */
	protected abstract AbstractAnalysisJob createJob(EZEntityID id);
}
