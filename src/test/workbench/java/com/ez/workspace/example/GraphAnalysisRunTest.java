/*
 * Creates a workspace project holding a small .exg graph, opens it through ExampleAnalysis and
 * checks the returned job. While the licence check fails, the job is never run; once scheduled by
 * hand it completes with OK and leaves a laid-out canvas. The canvas checks run inside
 * invokeAndWait because the graph objects are read on the Swing thread.
 */
package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ez.protection.Registry;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.swing.SwingUtilities;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

/** The example's job, built by the graphs view and started behind the licence. */
public class GraphAnalysisRunTest {

	@Test
	public void runsBehindTheLicenceAndShowsTheGraph() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("graph-run");
		project.create(null);
		project.open(null);
		IFile file = project.getFile("run.exg");
		// main and lib sit at top level with util nested in lib, and main has edges to both lib
		// and util.
		file.create(new ByteArrayInputStream("node main program\nnode lib module\nnode util table in lib\nedge main lib\nedge main util\n".getBytes()), true, null);

		ExampleGraphJob job = ExampleAnalysis.open(file);
		// init() is refused by the licence check: the job was never scheduled
		assertFalse(Registry.getInstance().check(ExampleAnalysis.class.getName()));
		// A NONE state together with a null result shows the job was created but never run.
		assertEquals(Job.NONE, job.getState());
		assertNull(job.getResult());

		// schedule and join run the job to its end before any canvas state is read.
		job.schedule();
		job.join();
		assertEquals(IStatus.OK, job.getResult().getSeverity());
		TSSwingCanvas canvas = (TSSwingCanvas) job.getGraphInfo().getCanvasComponent();
		SwingUtilities.invokeAndWait(() -> {
			TSEGraph graph = canvas.getGraph();
			List<TSENode> nodes = graph.nodes();
			// The top-level nodes come in the order main, lib, and util is the first node of lib's
			// child graph.
			assertEquals(List.of("main", "lib"), nodes.stream().map(TSENode::getText).toList());
			assertEquals("util", ((TSENode) nodes.get(1).getChildGraph().nodes().get(0)).getText());
			// laid out top down, and fitted in the visible canvas
			assertTrue(nodes.get(0).getBottom() < nodes.get(1).getTop());
			assertTrue(canvas.isShowing() && canvas.getWidth() > 0);
			// The visible canvas's world bounds must contain the whole graph frame on both axes.
			TSConstRect view = canvas.getWorldBounds(), frame = graph.getFrameBounds();
			assertTrue(view.getLeft() <= frame.getLeft() && frame.getRight() <= view.getRight());
			assertTrue(view.getTop() <= frame.getTop() && frame.getBottom() <= view.getBottom());
		});
	}
}
