package com.ez.internal.id;

import java.util.Objects;

/**
 * One part of an {@link EZEntityID}. Two segments are equal when they have the same class, number
 * and value.
 */
public abstract class EZSegment {

	/**
	 * Part of equals and hashCode, so changing it while an ID is a map key loses that key.
	 */
	protected int number;
	/** What the segment stands for; its subclasses give it a type. */
	protected final Object value;

	protected EZSegment() {
		this(null);
	}

	protected EZSegment(Object value) {
		this.value = value;
	}

	/**
	 * Tells whether this segment is of the given type (the class or one of its supertypes).
	 */
	public boolean isOfType(Class type) {
		// Subclasses of the type match as well.
		return type.isInstance(this);
	}

	@Override
	public boolean equals(Object obj) {
		// Exact class, not instanceof: segments of two different subclasses differ even with the
		// same number and value.
		return obj != null && obj.getClass() == getClass() && number == ((EZSegment) obj).number
				&& Objects.equals(value, ((EZSegment) obj).value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), number, value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
