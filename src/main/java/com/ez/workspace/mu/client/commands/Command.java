package com.ez.workspace.mu.client.commands;

import com.ez.mu.itf.RequestConstants.AnalysisRequestReturnKeys;

import java.util.EnumMap;

/**
 * A request a shared-scope analysis sends before its job runs.
 */
public interface Command {

	/**
	 * Called before getResult, whose value comes from the last execution.
	 */
	void execute();

	/**
	 * @return the result of the last execution, keyed by the request return keys
	 */
	EnumMap<AnalysisRequestReturnKeys, Object> getResult();
}
