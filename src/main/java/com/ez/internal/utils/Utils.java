package com.ez.internal.utils;

import com.ez.internal.Activator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Path helpers of the application.
 */
public final class Utils {

	private static final Logger L = LoggerFactory.getLogger(Utils.class);

	/** The log configurations shipped in the plug-in's resources folder. */
	private static final String[] DEFAULT_FILES = { "LogConfigurator.properties", "log4j2.xml" }; //$NON-NLS-1$ //$NON-NLS-2$

	private Utils() {
	}

	/**
	 * Returns the application's own folder, the plug-in's state location in the workspace. The
	 * shipped log configurations are copied there when missing, so they can be edited in place.
	 */
	public static String getApplicationDefaultPath() {
		Activator plugin = Activator.getDefault();
		File dir = plugin.getStateLocation().toFile();
		for (String name : DEFAULT_FILES) {
			File file = new File(dir, name);
			URL url = plugin.getBundle().getEntry("resources/" + name); //$NON-NLS-1$
			// An existing file is left alone, so a user's edits survive. A resource the bundle
			// lacks is skipped.
			if (!file.exists() && url != null) {
				try (InputStream in = url.openStream()) {
					Files.copy(in, file.toPath());
				} catch (IOException e) {
					// A failed copy is only logged. The folder's path is still returned.
					L.error("Cannot copy " + name + " to " + dir, e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Returns the path with each '/' and '\' replaced by the separator of this platform.
	 */
	public static String adaptPathToPlatform(String path) {
		// a/b\c becomes a\b\c on Windows and a/b/c on Linux.
		return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	}
}
