/*
 * Sorts four paths to check that names decide first and that a path comes before the longer path
 * it begins.
 */
package com.ez.workspace.analysis.graph.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PathComparatorTest {

	private static LinkedList<String> path(String... names) {
		return new LinkedList<>(Arrays.asList(names));
	}

	@Test
	void ordersByNamesThenPrefixFirst() {
		List<LinkedList<String>> rows = new ArrayList<>(List.of(path("A", "C"), path("A", "B", "D"), path("B"), path("A", "B")));
		rows.sort(new PathComparator());
		// ("A","B") ties with ("A","B","D") on both its names and is shorter, so it goes first;
		// ("A","C") follows since "B" sorts before "C" at the second name.
		assertEquals(List.of(path("A", "B"), path("A", "B", "D"), path("A", "C"), path("B")), rows);
	}
}
