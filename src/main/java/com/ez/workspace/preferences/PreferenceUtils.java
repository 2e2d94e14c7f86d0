package com.ez.workspace.preferences;

import com.ez.internal.utils.PreferenceConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The default values of the plug-in's preferences, which the PreferenceInitializer puts in the
 * default scope.
 */
public final class PreferenceUtils {

	/**
	 * Package-private and mutable; a HashMap, so PreferenceInitializer writes the keys in no fixed
	 * order.
	 */
	static final Map<String, Object> DEFAULTS = new HashMap<String, Object>();

	static {
		DEFAULTS.put("callgraphLevelsLimitedPreference", Boolean.TRUE); //$NON-NLS-1$
		DEFAULTS.put("callgraphLimitExceed", 1000); //$NON-NLS-1$
		DEFAULTS.put("graphHighlightedOnlyExpandableAtLimit", Boolean.FALSE); //$NON-NLS-1$
		DEFAULTS.put("levelsZoomPreference", 5); //$NON-NLS-1$
		DEFAULTS.put("indirectLinksPreference", Boolean.TRUE); //$NON-NLS-1$
		DEFAULTS.put("graphNodesExceed", 2000); //$NON-NLS-1$
		DEFAULTS.put("additionalSVGforVisio", Boolean.TRUE); //$NON-NLS-1$
		DEFAULTS.put(PreferenceConstants.CLIENT_IP, "localhost"); //$NON-NLS-1$
		DEFAULTS.put("clientCallbackExportIPCheckboxUseCheckbox", Boolean.TRUE); //$NON-NLS-1$
		// An Integer, not a String; ClientAdapter reads this port with getInt.
		DEFAULTS.put(PreferenceConstants.CLIENT_PORT, 5050);
		// The JVM's temporary directory on this machine, read once when the class loads.
		DEFAULTS.put("tempFolderPathPreference", System.getProperty("java.io.tmpdir")); //$NON-NLS-1$ //$NON-NLS-2$
		DEFAULTS.put("enableEasyLogPreference", Boolean.FALSE); //$NON-NLS-1$
	}

	private PreferenceUtils() {
	}

	/**
	 * Returns the default value of the preference: a Boolean, an Integer or a String; null for a
	 * preference without default.
	 */
	public static Object getDefaultValue(String key) {
		return DEFAULTS.get(key);
	}
}
