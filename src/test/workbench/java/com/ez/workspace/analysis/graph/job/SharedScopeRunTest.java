/*
 * Drives a shared-scope analysis whose command answers first denied, then active, and checks how
 * each answer gates the graph job. The analysis records the denied result map and the job it
 * creates. The test builds an example graph file in a new project and calls execute to obtain the
 * job, then schedules the job twice. The first scheduling must only report the denial and leave
 * the job unrun; the second must run it to OK and draw the file's nodes.
 */
package com.ez.workspace.analysis.graph.job;

import static com.ez.mu.itf.RequestConstants.RequestStatus.STATUS_ACTIVE;
import static com.ez.mu.itf.RequestConstants.RequestStatus.STATUS_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mu.itf.RequestConstants.AnalysisRequestReturnKeys;
import com.ez.mu.itf.RequestConstants.RequestStatus;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.example.ExampleAnalysis;
import com.ez.workspace.example.ExampleFixture;
import com.ez.workspace.example.ExampleGraphJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.mu.client.commands.Command;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.io.ByteArrayInputStream;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

/** A shared-scope run: the analysis's command runs first, and its answer decides whether the job runs. */
public class SharedScopeRunTest {

	/** The example analysis on a shared scope; its command answers denied, then active. */
	public static class SharedAnalysis extends ExampleAnalysis {
		/**
		 * All commands from this analysis share one iterator, so the first executed command
		 * answers denied and the second active. A third would throw NoSuchElementException.
		 */
		final Iterator<RequestStatus> answers = List.of(STATUS_DENIED, STATUS_ACTIVE).iterator();
		/**
		 * Set by analysisDenied; it stays null until a denied answer arrives.
		 */
		Map denied;
		ExampleGraphJob job;

		@Override
		public boolean scopeIsShared() {
			return true;
		}

		@Override
		public Command getCommandToExec() {
			return new Command() {
				private final EnumMap<AnalysisRequestReturnKeys, Object> result = new EnumMap<>(AnalysisRequestReturnKeys.class);

				@Override
				public void execute() {
					// Request ID 7 is the value the test later expects from getRequestID.
					result.put(AnalysisRequestReturnKeys.ANALYSIS_KEY_REQUEST_ID, 7);
					result.put(AnalysisRequestReturnKeys.RETURN_KEY_STATUS, answers.next());
				}

				@Override
				public EnumMap<AnalysisRequestReturnKeys, Object> getResult() {
					return result;
				}
			};
		}

		@Override
		public void analysisDenied(Map result) {
			denied = result;
		}

		@Override
		protected AbstractAnalysisJob createJob(EZEntityID id) {
			// Keeps the job that execute builds, so the test can schedule it directly.
			return job = (ExampleGraphJob) super.createJob(id);
		}
	}

	@Test
	public void deniedRequestRunsNothingAndAnActiveOneRunsTheJob() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("shared-run");
		project.create(null);
		project.open(null);
		try {
			IFile file = project.getFile("shared.exg");
			file.create(new ByteArrayInputStream("node main program\nnode lib module\nedge main lib\n".getBytes()), true, null);
			EZObjectType input = new EZObjectType();
			input.setEntID(EZWorkspace.getInstance().getModelEntityID(file));
			input.setProperty(ExampleAnalysis.FILE, file);
			SharedAnalysis analysis = (SharedAnalysis) new EZAnalysisType("shared", "Shared Example Graph", null, null, SharedAnalysis.class, null,
					EZObjectType.class).getImplementorInstance();
			analysis.setInputs(List.of(input));
			analysis.execute(); // init() is refused by the licence check
			ExampleGraphJob job = analysis.job;

			// The first scheduling consumes the denied answer, so the job never starts: its state
			// stays NONE and it has no result.
			job.scheduleJob();
			assertEquals(STATUS_DENIED, analysis.denied.get(AnalysisRequestReturnKeys.RETURN_KEY_STATUS));
			assertEquals(Integer.valueOf(7), analysis.getRequestID());
			assertEquals(Job.NONE, job.getState());
			assertNull(job.getResult());

			// The second scheduling gets the active answer and really runs; join waits for it to
			// finish.
			job.scheduleJob();
			job.join();
			assertEquals(IStatus.OK, job.getResult().getSeverity());
			TSSwingCanvas canvas = (TSSwingCanvas) job.getGraphInfo().getCanvasComponent();
			// The canvas graph is read on the Swing thread; its node texts are expected in the
			// file's order.
			assertEquals(List.of("main", "lib"), ExampleFixture.swing(() -> canvas.getGraph().nodes().stream().map(n -> ((TSENode) n).getText()).toList()));
		} finally {
			// Runs in finally, so the project is removed even when an assertion fails.
			project.delete(true, true, null);
		}
	}
}
