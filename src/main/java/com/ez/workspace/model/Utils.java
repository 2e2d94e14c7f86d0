package com.ez.workspace.model;

/**
 * Helpers on resource names.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * "a/b.c.txt" gives "a/b.c"; a name whose last part has no dot is returned as it is.
	 */
	public static String removeExtension(String name) {
		int dot = name.lastIndexOf('.');
		// A dot in a directory part is not an extension: "a.b/c" stays as it is.
		return dot > Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) ? name.substring(0, dot) : name;
	}
}
