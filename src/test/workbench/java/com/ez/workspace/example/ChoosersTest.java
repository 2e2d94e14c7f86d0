/*
 * Tests two SWT chooser dialogs by subclassing them to reach their protected list and OK button,
 * opening them non-blocking on the UI thread and firing selection events by hand. The project
 * chooser must list only the project carrying the report nature and enable OK once a row is
 * selected. On OK it must run the registered report scoped to that project, which the analysis
 * records in a static list. The resources chooser must show short names, enable OK only while
 * something is selected, and return exactly the chosen resources, even two with the same short
 * name.
 */
package com.ez.workspace.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.graph.mouseHook.ResourcesChooserDialog;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.gui.ProjectChooserDialog;
import com.ez.workspace.model.EZWorkspace;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;
import org.junit.Test;

/** Choosing the projects of a report, and the resources of an analysis. */
public class ChoosersTest {

	private static final String NATURE = "com.ez.workspace.example.reportNature";

	/** A report over one project, as a plug-in offering reports has: it records what it was run on. */
	public static class ReportAnalysis extends AbstractAnalysis {
		/**
		 * Static because the framework creates the analysis instance, out of the test's reach.
		 */
		static final List<String> RUN = new ArrayList<>();

		@Override
		public void execute() {
			EZObjectType input = (EZObjectType) getInputs().get(0);
			// Appends " scoped" only when the inherited scope is exactly the one input's entity,
			// giving "chooser-report scoped" after that project is chosen.
			RUN.add(input.getName() + (scope.equals(Set.of(input.getEntID())) ? " scoped" : ""));
		}

		@Override
		protected AbstractAnalysisJob createJob(EZEntityID id) {
			return null;
		}
	}

	/** The report's project chooser: the projects of its nature. */
	static class ReportChooser extends ProjectChooserDialog {
		ReportChooser() {
			super(null);
			// Limits the listed projects to those of NATURE and names ReportAnalysis as the
			// analysis the dialog runs.
			projectNatures.add(NATURE);
			analysisClass = ReportAnalysis.class;
		}

		/**
		 * Exposes the protected list so the test can read and select rows.
		 */
		org.eclipse.swt.widgets.List list() {
			return avList;
		}

		Button ok() {
			return select;
		}
	}

	static class ResourcesChooser extends ResourcesChooserDialog {
		ResourcesChooser(Set<IResource> resources) {
			super(null, resources);
		}

		org.eclipse.swt.widgets.List list() {
			return avList;
		}

		Button ok() {
			return select;
		}
	}

	@Test
	public void projectChooserRunsTheReportOnTheChosenProject() throws Exception {
		// Registers the report as an analysis on project inputs before any dialog is opened.
		EZWorkspace.getInstance().addAnalysisType(new EZAnalysisType("test.report", "Report", null, null, ReportAnalysis.class, null,
				EZProjectInputType.class));
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject report = root.getProject("chooser-report"), other = root.getProject("chooser-other");
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(report.getName());
		// Only this project gets the nature, so it alone should be listed; the other project has
		// none.
		description.setNatureIds(new String[] { NATURE });
		report.create(description, null);
		report.open(null);
		other.create(null);
		other.open(null);
		try {
			// Results are collected inside the UI runnable and asserted outside it, so failures
			// surface on the test thread.
			List<Object> seen = new ArrayList<>();
			ExampleFixture.ui(() -> {
				ReportChooser dialog = new ReportChooser();
				// A non-blocking open returns at once, letting the same runnable drive the dialog.
				dialog.setBlockOnOpen(false);
				dialog.open();
				seen.add(List.of(dialog.list().getItems()));
				seen.add(dialog.ok().isEnabled());
				dialog.list().select(0);
				// A programmatic select fires no event, so the selection listener is notified by
				// hand to update the OK button.
				select(dialog.list());
				seen.add(dialog.ok().isEnabled());
				select(dialog.ok());
				seen.add(dialog.getReturnCode());
			});
			// Expected sequence: only the nature project listed, OK disabled, OK enabled after a
			// selection, then return code OK.
			assertEquals(List.of(List.of("chooser-report"), false, true, Window.OK), seen);
			assertEquals(List.of("chooser-report scoped"), ReportAnalysis.RUN);
		} finally {
			report.delete(true, null);
			other.delete(true, null);
		}
	}

	@Test
	public void resourcesChooserListsShortNamesAndGivesTheChosenResources() throws Exception {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		// getFile yields handles only; no file is created on disk.
		IResource login = root.getFile(new Path("p/A-Login.bms")), menu = root.getFile(new Path("p/B-Menu.bms")),
				plain = root.getFile(new Path("p/plain.txt"));
		List<Object> seen = new ArrayList<>();
		// Inserted as plain, menu, login, yet expected as Login, Menu, plain: A-Login.bms shows as
		// Login and plain.txt as plain.
		ResourcesChooser dialog = new ResourcesChooser(new LinkedHashSet<>(List.of(plain, menu, login)));
		ExampleFixture.ui(() -> {
			dialog.setBlockOnOpen(false);
			dialog.open();
			seen.add(List.of(dialog.list().getItems()));
			// Rows 0 and 2 are Login and plain, so those two resources are expected back.
			dialog.list().select(new int[] { 0, 2 });
			select(dialog.list());
			seen.add(dialog.ok().isEnabled());
			// With nothing selected, OK must be disabled again.
			dialog.list().deselectAll();
			select(dialog.list());
			seen.add(dialog.ok().isEnabled());
			dialog.list().select(new int[] { 0, 2 });
			select(dialog.list());
			select(dialog.ok());
			seen.add(dialog.getReturnCode());
		});
		assertEquals(List.of(List.of("Login", "Menu", "plain"), true, false, Window.OK), seen);
		// Read after the dialog has closed; the array order login, plain follows the rows chosen.
		assertArrayEquals(new IResource[] { login, plain }, dialog.getSelResourceList().toArray());

		// two resources of the same short name: two entries, each giving its own resource
		IResource login2 = root.getFile(new Path("p/C-Login.map"));
		// A-Login.bms and C-Login.map both shorten to Login; each row must still give its own
		// resource.
		ResourcesChooser twins = new ResourcesChooser(new LinkedHashSet<>(List.of(login, login2)));
		ExampleFixture.ui(() -> {
			twins.setBlockOnOpen(false);
			twins.open();
			twins.list().select(new int[] { 0, 1 });
			select(twins.list());
			twins.close();
		});
		// Compared as sets, since the order of the twin rows is not checked.
		assertEquals(Set.of(login, login2), Set.copyOf(twins.getSelResourceList()));
	}

	/**
	 * Sends an empty selection event, as a user click would, because a programmatic select
	 * notifies no listener.
	 */
	private static void select(Widget widget) {
		widget.notifyListeners(SWT.Selection, new Event());
	}
}
