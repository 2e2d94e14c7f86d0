package com.ez.workspace.analysis;

import com.ez.internal.id.EZEntityID;

import java.util.List;
import java.util.Set;

/**
 * An analysis made by its {@link EZAnalysisType}: given its inputs, scope and context values, it
 * is executed.
 */
public interface EZAnalysis {

	void setInputs(List inputs);

	/**
	 * @param level the level of the scope's entities (1: projects)
	 */
	void setScope(int level, Set<EZEntityID> scope);

	void addContextValue(String key, Object value);

	/**
	 * AbstractAnalysis does this through the job it creates.
	 */
	void execute();
}
