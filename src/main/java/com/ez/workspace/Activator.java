package com.ez.workspace;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Access to the plug-in's bundle and its preference store for the classes of com.ez.workspace.
 * The bundle is the one that loaded this class; its store is the plug-in's instance store.
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * Made when this class loads, so getDefault always returns this one instance.
	 */
	private static final Activator INSTANCE = new Activator();

	public static Activator getDefault() {
		return INSTANCE;
	}
}
