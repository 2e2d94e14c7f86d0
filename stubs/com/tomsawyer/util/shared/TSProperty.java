// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.util.shared;

public class TSProperty {
	/**
	 * This stub drops both arguments, unlike the library's TSProperty, which keeps its name and
	 * value.
	 */
	public TSProperty(String name, Object value) {
	}
}
