/*
 * Registers itself as its site's selection provider when its control is created. It then passes
 * each selection given to setSelection to every registered listener. Tests call setSelection on
 * the UI thread to give the workbench a selection as a graph view would.
 */
package com.ez.workspace.tests;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.ui.part.ViewPart;

/**
 * A part of the window that publishes the selection a test gives it.
 */
public class SelectionTestView extends ViewPart implements ISelectionProvider {

	/**
	 * ListenerList ignores duplicate adds. Its loop runs over the listeners present when the loop
	 * starts, so adding or removing a listener during notification does not disturb it.
	 */
	private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();
	/**
	 * Starts empty rather than null, so getSelection returns a selection before any is set.
	 */
	private ISelection selection = StructuredSelection.EMPTY;

	@Override
	public void createPartControl(Composite parent) {
		// Only a view whose control has been created registers with the site, so the view must be
		// shown before its selections reach the workbench.
		getSite().setSelectionProvider(this);
	}

	@Override
	public void setFocus() {
		/* nothing to focus */
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public ISelection getSelection() {
		return selection;
	}

	public void setSelection(ISelection selection) {
		this.selection = selection;
		for (ISelectionChangedListener listener : listeners) {
			// Each listener gets its own event carrying the new selection.
			listener.selectionChanged(new SelectionChangedEvent(this, selection));
		}
	}
}
