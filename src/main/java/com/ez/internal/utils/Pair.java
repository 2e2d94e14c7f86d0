/*
 * Keeps two values together, a fixed first and a replaceable second, and is equal to any pair
 * holding equal values.
 */
package com.ez.internal.utils;

import java.util.Objects;

/**
 * Two values kept together; pairs with equal values are equal.
 */
public class Pair<F, S> {

	private final F first;
	private S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}

	/**
	 * This changes the hash code, so take a pair out of any hash set, or out of a map where it is
	 * a key, before calling it.
	 */
	public void setSecond(S second) {
		this.second = second;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Pair && Objects.equals(first, ((Pair<?, ?>) o).first) && Objects.equals(second, ((Pair<?, ?>) o).second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second);
	}
}
