package com.ez.workspace.state;

/**
 * The single holder of the workspace state shared by the analysis jobs.
 */
public final class StateManager {

	/**
	 * Created when the class loads; getInstance returns this one object.
	 */
	private static final StateManager INSTANCE = new StateManager();

	private StateManager() {
	}

	public static StateManager getInstance() {
		return INSTANCE;
	}
}
