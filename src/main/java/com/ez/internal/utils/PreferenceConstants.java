package com.ez.internal.utils;

import com.ez.internal.Activator;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Names of the client preferences and the store that keeps them.
 */
public final class PreferenceConstants {

	/** The address the server calls the client back on. */
	public static final String CLIENT_IP = "clientCallbackExportIP"; //$NON-NLS-1$

	/** The port the server calls the client back on. */
	public static final String CLIENT_PORT = "client.callback.export.port"; //$NON-NLS-1$

	private PreferenceConstants() {
	}

	/**
	 * Returns the plug-in's instance preference store, the one com.ez.internal.Activator gives.
	 */
	public static IPreferenceStore getInternalPrefStore() {
		// Both keys live in the com.ez.internal plug-in's store, not in com.ez.workspace's.
		return Activator.getDefault().getPreferenceStore();
	}
}
