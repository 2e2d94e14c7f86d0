/*
 * Clicks a node on the canvas and checks that the graphs view publishes exactly one selection
 * naming that node. A listener collects selections into a thread-safe list. The test waits for the
 * Show Properties work and the selection job family, then polls the UI thread up to 50 times at
 * 100 ms, about five seconds, until the list fills.
 */
package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ez.internal.graphmodel.EZSelection;
import com.ez.workspace.analysis.graph.model.GraphNodeIDSegment;
import com.ez.workspace.analysis.job.GraphSelectionJob;

import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** A node clicked on the canvas is published by the graph's selection job through the graphs view. */
public class GraphSelectionTest {

	@Test
	public void clickedNodeIsPublishedAsTheViewsSelection() throws Exception {
		ExampleFixture f = new ExampleFixture("selection", "node main program\nnode lib module\nedge main lib\n");
		// CopyOnWriteArrayList, because the listener adds on the UI thread while the test thread
		// reads.
		List<ISelection> heard = new CopyOnWriteArrayList<>();
		ISelectionChangedListener listener = e -> heard.add(e.getSelection());
		// A one-element array lets the UI lambda assign the view that the finally block later
		// uses.
		GraphsView[] view = new GraphsView[1];
		try {
			ExampleFixture.ui(() -> {
				view[0] = (GraphsView) PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().findView(GraphsView.ID);
				view[0].addSelectionChangedListener(listener);
			});
			f.click(f.node("lib"), MouseEvent.BUTTON1, 1);
			ExampleFixture.settle("Show Properties");
			Job.getJobManager().join(GraphSelectionJob.GRAPH_SEL_JOB, null);
			for (int i = 0; i < 50 && heard.isEmpty(); i++) {
				Thread.sleep(100); // the view republishes the selection asynchronously
				ExampleFixture.ui(() -> { });
			}
			assertEquals(1, heard.size());
			// The published object must be the view's current selection, and its node segment must
			// resolve back to lib's node.
			assertSame(heard.get(0), view[0].getSelection());
			GraphNodeIDSegment segment = (GraphNodeIDSegment) ((EZSelection) heard.get(0)).getSelectedEntity().getSegment(GraphNodeIDSegment.class);
			assertSame(f.node("lib"), segment.getNode());
		} finally {
			// The listener is removed on the UI thread before the fixture is disposed.
			ExampleFixture.ui(() -> view[0].removeSelectionChangedListener(listener));
			f.dispose();
		}
	}
}
