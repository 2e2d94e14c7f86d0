package com.ez.workspace.preferences;

import com.ez.workspace.Activator;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Access to the store of the graph and workspace preferences.
 */
public final class WorkspacePrefUtils {

	private WorkspacePrefUtils() {
	}

	/**
	 * Returns the plug-in's instance preference store, the one com.ez.workspace.Activator gives.
	 */
	public static IPreferenceStore getPreferenceStore() {
		// Not the ui Activator: this store comes from com.ez.workspace.Activator.
		return Activator.getDefault().getPreferenceStore();
	}
}
