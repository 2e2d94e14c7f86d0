// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.util;

public final class TSSystem {
	private TSSystem() {
	}

	/** The text with every occurrence of target replaced by replacement. */
	public static String replace(String text, String target, String replacement) {
		return text.replace(target, replacement);
	}
}
