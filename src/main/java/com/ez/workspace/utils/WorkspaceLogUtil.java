package com.ez.workspace.utils;

import org.eclipse.core.runtime.ILog;

/**
 * Writes messages to the plug-in's Eclipse log (the Error Log view).
 */
public final class WorkspaceLogUtil {

	private WorkspaceLogUtil() {
	}

	public static void info(String message) {
		// ILog.of finds the log of the bundle that loaded this class, so entries show under this
		// plug-in.
		ILog.of(WorkspaceLogUtil.class).info(message);
	}

	public static void warn(String message, Throwable t) {
		ILog.of(WorkspaceLogUtil.class).warn(message, t);
	}

	public static void err(String message, Throwable t) {
		ILog.of(WorkspaceLogUtil.class).error(message, t);
	}
}
