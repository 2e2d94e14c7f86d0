package com.ez.internal.id;

import java.util.ArrayList;
import java.util.List;

/**
 * Identifies an entity of the model by the ordered segments it is built with.
 */
public class EZEntityID {

	/**
	 * Order counts: equals and hashCode compare this list, so the same segments in another order
	 * make another ID.
	 */
	private final List<EZSegment> segments = new ArrayList<>();

	public void addSegment(EZSegment segment) {
		segments.add(segment);
	}

	/**
	 * Appends the segments of the other ID, in their order.
	 */
	public void addEntitySegments(EZEntityID other) {
		// The other ID's segment objects are shared, not copied.
		segments.addAll(other.segments);
	}

	/**
	 * Returns the first segment of the given type this ID was built with, or null.
	 */
	public EZSegment getSegment(Class type) {
		// Scans in insertion order. isOfType also matches subclasses of the type.
		for (EZSegment sg : segments) {
			if (sg.isOfType(type)) {
				return sg;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EZEntityID && segments.equals(((EZEntityID) obj).segments);
	}

	@Override
	public int hashCode() {
		return segments.hashCode();
	}

	@Override
	public String toString() {
		return segments.toString();
	}
}
