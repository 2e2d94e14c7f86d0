/*
 * Runs four layout actions on a five-node tree rooted at a, where b, c and d hang off a and e
 * hangs off b. After each run, centres reads the centre of every named node into a map. The checks
 * are: all nodes on one circle, a grid of three columns and two rows, a symmetric ring around a,
 * and levels from top to bottom.
 */
package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Each layout action of the job rearranges the graph in its own way. */
public class LayoutsTest {

	private static final List<String> NAMES = List.of("a", "b", "c", "d", "e");

	@Test
	public void layoutActionsArrangeTheNodes() throws Exception {
		ExampleFixture f = new ExampleFixture("layouts", "node a program\nnode b module\nnode c module\nnode d table\nnode e table\n"
				+ "edge a b\nedge a c\nedge a d\nedge b e\n");
		try {
			f.run("Circular Layout");
			Map<String, Point2D> p = centres(f);
			// The centroid of the five centres. Every node must lie the same distance from it to
			// within 1e-6, and that radius must exceed 30.
			Point2D mid = new Point2D.Double(p.values().stream().mapToDouble(Point2D::getX).average().getAsDouble(),
					p.values().stream().mapToDouble(Point2D::getY).average().getAsDouble());
			double radius = mid.distance(p.get("a"));
			assertTrue(radius > 30);
			for (String n : NAMES) {
				assertEquals(n, radius, mid.distance(p.get(n)), 1e-6);
			}

			f.run("Orthogonal Layout");
			p = centres(f);
			// distinct compares exact doubles, so the five centres must share exactly three X
			// values and two Y values.
			assertEquals(3, p.values().stream().mapToDouble(Point2D::getX).distinct().count());
			assertEquals(2, p.values().stream().mapToDouble(Point2D::getY).distinct().count());

			// symmetric: the best connected node a in the middle, its neighbours on one ring, e farther out
			f.run("Symmetric Layout");
			p = centres(f);
			Point2D a = p.get("a");
			// b, c and d are a's direct neighbours; e hangs off b, so it must lie more than 30
			// beyond that ring.
			double ring = a.distance(p.get("b"));
			assertTrue(ring > 30);
			assertEquals(ring, a.distance(p.get("c")), 1e-6);
			assertEquals(ring, a.distance(p.get("d")), 1e-6);
			assertTrue(a.distance(p.get("e")) > ring + 30);

			f.run("Hierarchical Layout");
			p = centres(f);
			// a's edges place b, c and d on one level below it, and b's edge places e below them.
			assertTrue(p.get("a").getY() < p.get("b").getY());
			assertEquals(p.get("b").getY(), p.get("c").getY(), 1e-6);
			assertEquals(p.get("b").getY(), p.get("d").getY(), 1e-6);
			assertTrue(p.get("b").getY() < p.get("e").getY());
		} finally {
			f.dispose();
		}
	}

	private static Map<String, Point2D> centres(ExampleFixture f) throws Exception {
		Map<String, Point2D> p = new HashMap<>();
		for (String n : NAMES) {
			TSENode node = f.node(n);
			p.put(n, new Point2D.Double(node.getCenterX(), node.getCenterY()));
		}
		return p;
	}
}
