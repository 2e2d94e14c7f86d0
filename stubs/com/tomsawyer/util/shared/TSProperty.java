// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.util.shared;

public class TSProperty {
	private final String name;
	private final Object value;

	public TSProperty(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
