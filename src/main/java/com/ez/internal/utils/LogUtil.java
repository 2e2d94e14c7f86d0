package com.ez.internal.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.widgets.Display;

/**
 * Reporting of errors to the user and to the platform log.
 */
public final class LogUtil {

	private LogUtil() {
	}

	/**
	 * Writes the error to the plug-in's log and, when asked, shows it in an error dialog on the UI
	 * thread (the caller may run on any thread).
	 */
	public static void displayErrorMessage(Throwable t, String message, Plugin plugin, boolean showDialog) {
		// With no plug-in, the status is filed under com.ez.workspace and nothing reaches a log.
		// Only the dialog reports it, when asked.
		String id = plugin == null ? "com.ez.workspace" : plugin.getBundle().getSymbolicName(); //$NON-NLS-1$
		final IStatus status = new Status(IStatus.ERROR, id, message, t);
		if (plugin != null) {
			plugin.getLog().log(status);
		}
		if (showDialog) {
			// asyncExec puts the dialog on the UI thread without blocking the caller. The active
			// shell is looked up when the dialog runs.
			Display.getDefault().asyncExec(() -> ErrorDialog.openError(Display.getDefault().getActiveShell(),
					JFaceResources.getString("Problem_Occurred"), message, status)); //$NON-NLS-1$
		}
	}
}
