/*
 * Opens the example graph of a selected file. selectionChanged keeps the first selected element
 * adapted to a file, and run hands that file to ExampleAnalysis.open.
 */
package com.ez.workspace.example;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * "Open Example Graph" on an example graph file (*.exg).
 */
public class OpenGraphAction implements IObjectActionDelegate {

	private IFile file;

	@Override
	public void run(IAction action) {
		if (file != null) {
			ExampleAnalysis.open(file);
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Null when the selection is not structured or its first element does not adapt to a file,
		// and run then does nothing.
		file = selection instanceof IStructuredSelection ? Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IFile.class) : null;
	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart part) {
	}
}
