package com.ez.workspace.analysis.graph.gui;

import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.JRootPane;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Shows a Swing graph canvas inside an SWT composite (an embedded AWT frame). It starts with a
 * canvas of its own; an AWT component given as input (such as the canvas a job built) is shown in
 * its place. Must be created on the UI thread.
 */
public class GraphFlowViewer extends ContentViewer {

	private final Composite control;
	private final JRootPane root = new JRootPane();
	private Component shown;

	public GraphFlowViewer(Composite parent) {
		// SWT_AWT.new_Frame needs EMBEDDED. NO_BACKGROUND stops SWT from painting over the AWT
		// frame.
		control = new Composite(parent, SWT.EMBEDDED | SWT.NO_BACKGROUND);
		// The parent's layout is set only when it has none, so the embedded composite fills it.
		if (parent.getLayout() == null) {
			parent.setLayout(new FillLayout());
		}
		Frame frame = SWT_AWT.new_Frame(control);
		frame.setLayout(new BorderLayout());
		frame.add(root);
		// ContentViewer needs a content provider before an input is set. This one does nothing.
		setContentProvider(new IContentProvider() {
		});
		// Ties the viewer's dispose handling to the composite.
		hookControl(control);
		show(new TSSwingCanvas());
	}

	/**
	 * @return the canvas shown, or null when the shown component is not a canvas
	 */
	public TSSwingCanvas getCanvas() {
		return shown instanceof TSSwingCanvas ? (TSSwingCanvas) shown : null;
	}

	@Override
	protected void inputChanged(Object input, Object oldInput) {
		// Inputs that are not AWT components are ignored, as is the component already shown.
		if (input instanceof Component && input != shown) {
			show((Component) input);
		}
	}

	private void show(Component c) {
		final Component old = shown;
		// shown changes at once on the SWT thread, while Swing swaps the component later. Calls
		// made in a row keep their order on the event queue.
		shown = c;
		EventQueue.invokeLater(() -> {
			if (old != null) {
				root.getContentPane().remove(old);
			}
			root.getContentPane().add(c, BorderLayout.CENTER);
			root.revalidate();
			root.repaint();
		});
	}

	@Override
	public Control getControl() {
		return control;
	}

	@Override
	public ISelection getSelection() {
		return StructuredSelection.EMPTY;
	}

	@Override
	public void setSelection(ISelection selection, boolean reveal) {
		// the graph's selection is made on the canvas
	}

	@Override
	public void refresh() {
		// Painting runs on the AWT event thread, as Swing requires.
		EventQueue.invokeLater(() -> shown.repaint());
	}
}
