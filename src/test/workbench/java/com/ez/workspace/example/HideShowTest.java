/*
 * Checks the visible set of node names and a>b edge keys, as given by ExampleFixture.shown, after
 * each hide or show action. The actions come from the job's menu or from a node's context menu.
 * Both tests build the same six-node graph, and Redraw restores ALL.
 */
package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.util.Set;

import org.junit.Test;

/** Hiding and showing through the job's menu entries and the node menu's Filter entries. */
public class HideShowTest {

	/**
	 * e is the only node without edges, so Hide Unconnected Nodes removes just e.
	 */
	private static final String GRAPH = "node a program\nnode b module\nnode x module\nnode c table\nnode d table\nnode e table\n"
			+ "edge a b\nedge b c\nedge x c\nedge c d\n";
	private static final Set<String> ALL = Set.of("a", "b", "c", "d", "e", "x", "a>b", "b>c", "x>c", "c>d");

	@Test
	public void menuEntriesHideAndRedrawShowsAll() throws Exception {
		ExampleFixture f = new ExampleFixture("hiding", GRAPH);
		try {
			assertEquals(ALL, f.shown());
			f.run("Hide All Edges");
			assertEquals(Set.of("a", "b", "c", "d", "e", "x"), f.shown());
			f.run("Show All Edges");
			assertEquals(ALL, f.shown());

			f.run("Hide Unconnected Nodes");
			assertEquals(Set.of("a", "b", "c", "d", "x", "a>b", "b>c", "x>c", "c>d"), f.shown());

			// After switching to Select, a drag that starts and ends on b's point selects b alone.
			// Hiding b also takes its edges a>b and b>c.
			f.run("Select");
			Point b = f.at(f.node("b"));
			f.drag(b, b);
			f.run("Hide Selected");
			assertEquals(Set.of("a", "c", "d", "x", "x>c", "c>d"), f.shown());

			f.run("Redraw");
			assertEquals(ALL, f.shown());
		} finally {
			f.dispose();
		}
	}

	@Test
	public void nodeMenuHidesAndShowsEdgesAndPaths() throws Exception {
		ExampleFixture f = new ExampleFixture("paths", GRAPH);
		try {
			// c's incoming edges are b>c and x>c, and its only outgoing edge is c>d.
			f.menu(f.node("c"), "Hide Incoming Edges");
			assertEquals(Set.of("a", "b", "c", "d", "e", "x", "a>b", "c>d"), f.shown());
			f.menu(f.node("c"), "Show Incoming Edges");
			assertEquals(ALL, f.shown());
			f.menu(f.node("c"), "Hide Outgoing Edges");
			assertEquals(Set.of("a", "b", "c", "d", "e", "x", "a>b", "b>c", "x>c"), f.shown());
			f.menu(f.node("c"), "Show Outgoing Edges");
			assertEquals(ALL, f.shown());

			// Hiding c's backward path removes a, b and x with their edges, leaving c, d and the
			// isolated e.
			f.menu(f.node("c"), "Hide Backward Path");
			assertEquals(Set.of("c", "d", "e", "c>d"), f.shown());
			f.menu(f.node("c"), "Show Backward Path");
			assertEquals(ALL, f.shown());

			// with the edges hidden, "only" shows the path and hides the nodes left unconnected
			f.run("Hide All Edges");
			// Forward from b the path is b>c>d, so a, x and e keep no edges and are hidden.
			f.menu(f.node("b"), "Show Forward Path Only");
			assertEquals(Set.of("b", "c", "d", "b>c", "c>d"), f.shown());
			f.run("Redraw");
			f.run("Hide All Edges");
			// Backward from c reaches a, b and x, while d and e are left out.
			f.menu(f.node("c"), "Show Backward Path Only");
			assertEquals(Set.of("a", "b", "c", "x", "a>b", "b>c", "x>c"), f.shown());
			f.run("Redraw");
			assertEquals(ALL, f.shown());
		} finally {
			f.dispose();
		}
	}
}
