package com.ez.workspace.preferences;

import com.ez.internal.utils.Utils;
import com.ez.workspace.ui.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Puts the defaults of the plug-in's preferences in the default scope, and the default log
 * directory of the logging preferences that SettingsPage edits.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		IEclipsePreferences node = DefaultScope.INSTANCE.getNode(Activator.PLUGIN_ID);
		// Every value is stored as its string form: TRUE becomes "true", 5050 becomes "5050".
		PreferenceUtils.DEFAULTS.forEach((key, value) -> node.put(key, String.valueOf(value)));
		// The default log directory goes to the logging preferences' own node, not this plug-in's.
		DefaultScope.INSTANCE.getNode("com.ez.eclient.logging.preferences") //$NON-NLS-1$
				.put("logPathPreference", Utils.getApplicationDefaultPath()); //$NON-NLS-1$
	}
}
