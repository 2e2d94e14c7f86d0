// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.drawing.complexity.events;

import java.util.EventObject;

/** Tells that a graph member was hidden or shown; the source is the member. */
public class TSComplexityChangeEvent extends EventObject {
	public static final long EDGE_HIDDEN = 128L;
	public static final long EDGE_SHOWN = 512L;
	private final long type;

	public TSComplexityChangeEvent(Object source, long type) {
		super(source);
		this.type = type;
	}

	public long getType() {
		return type;
	}
}
