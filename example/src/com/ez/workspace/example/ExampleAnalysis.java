package com.ez.workspace.example;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Display;

/**
 * The example analysis: the graph of an example graph file, shown in the graphs view.
 */
public class ExampleAnalysis extends AbstractAnalysis {

	/** Input property: the example graph file. */
	public static final String FILE = "example graph file";

	private ExampleGraphJob job;

	/**
	 * Makes the registered example analysis of the file and executes it: its job is shown in the
	 * graphs view and started (init, which the licence check may refuse).
	 *
	 * @return the job
	 */
	public static ExampleGraphJob open(IFile file) {
		EZWorkspace ws = EZWorkspace.getInstance();
		EZObjectType input = new EZObjectType();
		input.setEntID(ws.getModelEntityID(file));
		input.setName(file.getName());
		input.setProperty(FILE, file);
		// The cast below holds only while the type Activator registers has ExampleAnalysis as its
		// implementor.
		EZAnalysis analysis = ws.getSpecificAnalysisType(input, ExampleAnalysis.class).getImplementorInstance();
		analysis.setInputs(List.of(input));
		analysis.addContextValue("input_project_names", file.getProject().getName());
		analysis.execute();
		// Null when execute never reached createJob.
		return ((ExampleAnalysis) analysis).job;
	}

	@Override
	protected AbstractAnalysisJob createJob(EZEntityID id) {
		job = new ExampleGraphJob(id);
		// createJob may run off the UI thread. syncExec shows the job in the view there and waits,
		// so the view holds the job before it is returned.
		Display.getDefault().syncExec(() -> GraphsView.show(job));
		return job;
	}
}
