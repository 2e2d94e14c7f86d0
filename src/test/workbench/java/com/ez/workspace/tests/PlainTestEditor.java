package com.ez.workspace.tests;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;

/**
 * An editor that is no text editor: it takes any input and shows nothing.
 */
public class PlainTestEditor extends EditorPart {

	/**
	 * Accepts any input without checks, so opening it never fails on the input.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
	}

	@Override
	public void createPartControl(Composite parent) {
		/* nothing to show */
	}

	@Override
	public void setFocus() {
		/* nothing to focus */
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		/* nothing to save */
	}

	@Override
	public void doSaveAs() {
		/* nothing to save */
	}

	/**
	 * Never dirty, so closeAllEditors(false) closes it without asking to save.
	 */
	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
