package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.Test;

/** The canvas tools chosen through the job's actions, and fit in canvas. */
public class CanvasToolsTest {

	@Test
	public void toolsActOnTheCanvasAndFitShowsTheWholeGraph() throws Exception {
		ExampleFixture f = new ExampleFixture("tools", "node a program\nnode b module\nnode c table\nedge a b\nedge a c\n");
		try {
			TSENode a = f.node("a"), b = f.node("b"), c = f.node("c");
			// These are the values before any tool acts. A pixel distance divided by this zoom
			// gives a world distance.
			double ax = a.getCenterX(), bx = b.getCenterX(), zoom = f.canvas.getZoomLevel();

			// select: pressing b selects it alone, dragging it moves it alone
			f.run("Select");
			Point pb = f.at(b);
			f.drag(pb, new Point(pb.x + 40, pb.y));
			assertTrue(b.isSelected());
			assertFalse(a.isSelected() || c.isSelected());
			// 40 pixels at zoom z move b by 40 / z world units, for example 20 at zoom 2.
			assertEquals(bx + 40 / zoom, b.getCenterX(), 1e-6);
			assertEquals(ax, a.getCenterX(), 1e-6);
			// dragging over the background selects the region's nodes
			f.drag(new Point(2, 2), new Point(f.canvas.getWidth() - 3, f.canvas.getHeight() - 3));
			assertTrue(a.isSelected() && b.isSelected() && c.isSelected());

			f.run("Pan");
			double left = f.canvas.getWorldBounds().getLeft();
			f.drag(new Point(100, 100), new Point(150, 100));
			// Dragging the view 50 pixels right moves its left world bound 50 / zoom to the left.
			assertEquals(left - 50 / zoom, f.canvas.getWorldBounds().getLeft(), 1e-6);

			f.run("Interactive Zoom");
			// A drag of 100 pixels upward doubles the zoom.
			f.drag(new Point(200, 200), new Point(200, 100));
			assertEquals(2 * zoom, f.canvas.getZoomLevel(), 1e-6);

			// marquee zoom: c's box fills the canvas
			f.run("Marquee Zoom");
			Point from = f.at(c.getLeft(), c.getTop()), to = f.at(c.getRight(), c.getBottom());
			f.drag(from, to);
			TSConstRect view = f.canvas.getWorldBounds();
			// The canvas and c differ in aspect ratio, so only one of c's sides must fill more
			// than 60% of the view.
			assertTrue(c.getWidth() > 0.6 * view.getWidth() || c.getHeight() > 0.6 * view.getHeight());
			// A tolerance of one world unit allows for the pixel rounding in at().
			assertEquals(c.getCenterX(), (view.getLeft() + view.getRight()) / 2, 1);
			assertEquals(c.getCenterY(), (view.getTop() + view.getBottom()) / 2, 1);
			assertTrue(a.getBottom() < view.getTop()); // a, above c, is out of view

			f.run("Fit in Canvas");
			view = f.canvas.getWorldBounds();
			TSConstRect frame = f.graph().getFrameBounds();
			assertTrue(view.getLeft() <= frame.getLeft() && frame.getRight() <= view.getRight());
			assertTrue(view.getTop() <= frame.getTop() && frame.getBottom() <= view.getBottom());
			assertTrue(frame.getWidth() > 0.6 * view.getWidth() || frame.getHeight() > 0.6 * view.getHeight());

			// link navigation: a click on the edge a->b near a goes to b
			f.run("Link Navigation");
			// A point 35% of the way from a's centre to b's lies on the edge, nearer a.
			Point onEdge = f.at(a.getCenterX() + 0.35 * (b.getCenterX() - a.getCenterX()), a.getCenterY() + 0.35 * (b.getCenterY() - a.getCenterY()));
			f.mouse(MouseEvent.MOUSE_CLICKED, onEdge, MouseEvent.BUTTON1, 1);
			view = f.canvas.getWorldBounds();
			assertEquals(b.getCenterX(), (view.getLeft() + view.getRight()) / 2, 1);
			assertEquals(b.getCenterY(), (view.getTop() + view.getBottom()) / 2, 1);
		} finally {
			f.dispose();
		}
	}
}
