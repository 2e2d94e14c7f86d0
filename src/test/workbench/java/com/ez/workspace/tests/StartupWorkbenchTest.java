/*
 * Checks that the start-up service can be obtained from OSGi. It also checks that publishing a
 * graph selection that holds a source range opens the file. The range is sent through
 * SelectionTestView, and the test polls for the editor it causes to open. A text editor must show
 * exactly the range's text. A file bound to PlainTestEditor must open in that editor without
 * anything being written to the platform log. Each check resets the selection and closes all
 * editors on the UI thread.
 */
package com.ez.workspace.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ez.eclient.configuration.synchro.PropertiesEclipseService;
import com.ez.internal.graphmodel.EZSelection;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.SourceSelectionInfoSg;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * The start-up service, the initializer and opening source from a graph selection.
 */
public class StartupWorkbenchTest {

	@Test
	public void startupServiceIsRegisteredAndActivates() {
		// Uses the context of the bundle that holds the service class.
		BundleContext context = FrameworkUtil.getBundle(PropertiesEclipseService.class).getBundleContext();
		// getServiceReference returns null when no service is registered under that name.
		ServiceReference<?> ref = context.getServiceReference(PropertiesEclipseService.class.getName());
		assertNotNull(ref);
		// getService must also return an object, not only find a reference.
		assertNotNull(context.getService(ref));
	}

	@Test
	public void selectionOfASourceRangeOpensTheFileWithTheRangeSelected() throws Exception {
		IProject prj = ResourcesPlugin.getWorkspace().getRoot().getProject("StartupWorkbenchTest"); //$NON-NLS-1$
		prj.create(null);
		prj.open(null);
		IFile file = prj.getFile("a.txt"); //$NON-NLS-1$
		// The file's second line is "line2 abcdef".
		file.create(new ByteArrayInputStream("line1\nline2 abcdef\n".getBytes(StandardCharsets.UTF_8)), true, null); //$NON-NLS-1$
		EZEntityID id = new EZEntityID();
		id.addSegment(new SourceSelectionInfoSg(file, new int[] { 2, 7, 2, 10 }));
		String[] selected = new String[1];
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				// Showing the view creates its control, which makes it the site's selection
				// provider before the selection is set.
				SelectionTestView view = (SelectionTestView) page().showView("com.ez.workspace.tests.SelectionTestView"); //$NON-NLS-1$
				view.setSelection(new EZSelection(id));
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
		});
		// Polls up to 50 times with 100 ms sleeps, checking each time for an active editor.
		for (int i = 0; i < 50 && selected[0] == null; i++) {
			Thread.sleep(100); // the editor is opened asynchronously
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				IEditorPart editor = page().getActiveEditor();
				if (editor != null) {
					// Assumes the opened editor is a text editor, which holds for a .txt file
					// here.
					ITextSelection sel = (ITextSelection) ((ITextEditor) editor).getSelectionProvider().getSelection();
					selected[0] = editor.getEditorInput().getName() + ":" + sel.getText(); //$NON-NLS-1$
					((SelectionTestView) page().findView("com.ez.workspace.tests.SelectionTestView")).setSelection(StructuredSelection.EMPTY); //$NON-NLS-1$
					// Closes without saving once the text is recorded. The selection is reset
					// first so the same range does not open the file again.
					page().closeAllEditors(false);
				}
			});
		}
		assertEquals("a.txt:abc", selected[0]); //$NON-NLS-1$

		// a file whose editor is no text editor: opened, no range to select, no error
		IFile other = prj.getFile("b.txt"); //$NON-NLS-1$
		other.create(new ByteArrayInputStream(new byte[0]), true, null);
		// Binds b.txt to the test editor that is not a text editor, so no text range can be
		// selected in it.
		IDE.setDefaultEditor(other, "com.ez.workspace.tests.PlainTestEditor"); //$NON-NLS-1$
		List<Throwable> errors = new ArrayList<>();
		// Every logged status adds an entry, null when it carries no exception. Any log entry at
		// all therefore fails the empty-list check.
		ILogListener log = (status, plugin) -> errors.add(status.getException());
		Platform.addLogListener(log);
		EZEntityID otherID = new EZEntityID();
		otherID.addSegment(new SourceSelectionInfoSg(other, new int[] { 1, 1, 1, 2 }));
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> ((SelectionTestView) page().findView("com.ez.workspace.tests.SelectionTestView")).setSelection(new EZSelection(otherID))); //$NON-NLS-1$
		String[] opened = new String[1];
		for (int i = 0; i < 50 && opened[0] == null; i++) {
			Thread.sleep(100);
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
				IEditorPart editor = page().getActiveEditor();
				// The editor's simple class name shows which editor the file opened in.
				opened[0] = editor == null ? null : editor.getClass().getSimpleName();
			});
		}
		// Waits half a second more so errors logged just after the editor opens are still caught.
		Thread.sleep(500);
		Platform.removeLogListener(log);
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			((SelectionTestView) page().findView("com.ez.workspace.tests.SelectionTestView")).setSelection(StructuredSelection.EMPTY); //$NON-NLS-1$
			page().closeAllEditors(false);
		});
		assertEquals("PlainTestEditor", opened[0]); //$NON-NLS-1$
		// No status at all may have been logged while the second file opened.
		assertEquals(List.of(), errors);
		prj.delete(true, null);
	}

	/**
	 * Uses the active page of the first workbench window.
	 */
	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}
}
