package com.ez.internal.utils;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.Platform;

/**
 * Places of the product's files.
 */
public final class PathUtils {

	/**
	 * The workspace's metadata folder; the working directory's one when no workspace is set.
	 */
	public static final File METADATA_FOLDER = new File(workspaceFolder(), ".metadata"); //$NON-NLS-1$

	private PathUtils() {
	}

	/**
	 * Runs once, while the class loads, because METADATA_FOLDER is built from it.
	 */
	private static File workspaceFolder() {
		try {
			// Throws when no platform is running, which leads to the working-directory fallback.
			URL url = Platform.getInstanceLocation().getURL();
			if (url != null) {
				return new File(url.getFile());
			}
		} catch (RuntimeException e) {
			// not running in a platform
		}
		return new File(System.getProperty("user.dir")); //$NON-NLS-1$
	}
}
