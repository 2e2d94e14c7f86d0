package com.ez.workspace.analysis.graph.gui;

import java.util.Comparator;
import java.util.List;

/**
 * Orders paths (rows of names) element by element, a path before the longer paths it starts, so
 * that paths sharing a beginning follow each other.
 */
public class PathComparator implements Comparator<List<String>> {

	private static final Comparator<String> NAMES = Comparator.nullsFirst(Comparator.naturalOrder());

	@Override
	public int compare(List<String> p1, List<String> p2) {
		int n = Math.min(p1.size(), p2.size());
		for (int i = 0; i < n; i++) {
			int c = NAMES.compare(p1.get(i), p2.get(i));
			if (c != 0) {
				return c;
			}
		}
		// Every shared name is equal here, so the shorter path comes first: [A, B] sorts before
		// [A, B, D].
		return Integer.compare(p1.size(), p2.size());
	}
}
