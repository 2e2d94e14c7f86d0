package com.ez.protection;

import java.util.Collections;
import java.util.Set;

/**
 * The licence check: a feature (an action id or an analysis class name) is enabled only when the
 * installed licence grants it. No licence is installed with this plug-in, so every feature is
 * refused.
 */
public final class Registry {

	private static final Registry INSTANCE = new Registry();

	/** The features granted by the installed licence. */
	private final Set<String> granted = Collections.emptySet();

	private Registry() {
	}

	public static Registry getInstance() {
		return INSTANCE;
	}

	public boolean check(String feature) {
		// With the empty set this always returns false, for a null feature too.
		return granted.contains(feature);
	}
}
