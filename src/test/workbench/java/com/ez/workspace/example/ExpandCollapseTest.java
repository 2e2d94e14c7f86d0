package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Set;

import org.junit.Test;

/** Expand All / Collapse All and a nested node's Collapse / Expand, with meta edges. */
public class ExpandCollapseTest {

	@Test
	public void collapsedNodeCarriesTheEdgesOfItsContent() throws Exception {
		ExampleFixture f = new ExampleFixture("folding", "node main program\nnode lib module\nnode util table in lib\nnode io table in lib\n"
				+ "edge main util\nedge util io\n");
		try {
			// Expanded, util and io sit inside lib and both edges are drawn directly; lib itself
			// has no edge of its own.
			Set<String> expanded = Set.of("main", "lib", "util", "io", "main>util", "util>io");
			// Collapsed, lib's content and util>io are gone, and main>util is drawn as the meta
			// edge main>lib.
			Set<String> collapsed = Set.of("main", "lib", "main>lib");
			assertEquals(expanded, f.shown());
			TSENode lib = f.node("lib");
			// Taken while expanded, so the collapsed width can be compared with it.
			double width = lib.getWidth();

			f.run("Collapse All");
			assertFalse(lib.isExpanded());
			assertEquals(collapsed, f.shown());
			assertTrue(lib.getWidth() < width); // back to its own size
			f.run("Expand All");
			assertEquals(expanded, f.shown());

			f.menu(lib, "Collapse");
			assertEquals(collapsed, f.shown());
			f.menu(lib, "Expand");
			assertEquals(expanded, f.shown());
			// the expanded node encloses its laid out content again
			for (String n : new String[] { "util", "io" }) {
				TSENode child = f.node(n);
				assertTrue(n, lib.getLeft() < child.getLeft() && child.getRight() < lib.getRight());
				assertTrue(n, lib.getTop() < child.getTop() && child.getBottom() < lib.getBottom());
			}
			// a meta edge hidden with all edges goes when it is no longer needed
			f.menu(lib, "Collapse");
			f.run("Hide All Edges");
			f.menu(lib, "Expand");
			// Only util>io comes back: main>util stays hidden, and the meta edge main>lib is not
			// redrawn.
			f.menu(lib, "Show Incoming Edges");
			assertEquals(Set.of("main", "lib", "util", "io", "util>io"), f.shown());
			f.run("Show All Edges");
			assertEquals(expanded, f.shown());
			// hiding the nested node hides the edge into it too, for good: main is left unconnected
			ExampleFixture.swing(() -> {
				lib.setSelected(true);
				return null;
			});
			f.run("Hide Selected");
			f.run("Show All Edges");
			// Hiding lib took main>lib with it, so main is now unconnected and goes as well.
			f.run("Hide Unconnected Nodes");
			assertEquals(Set.of(), f.shown());
		} finally {
			f.dispose();
		}
	}
}
