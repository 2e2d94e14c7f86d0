/*
 * Opens the source behind an element selected in an analysis graph. When a workbench selection is
 * an EZSelection and its selected entity carries a SourceSelectionInfoSg segment, the segment's
 * resource is opened in an editor on the UI thread. For files whose extension is not "abap", and
 * which have bounds and open in a text editor, the bounded range is then selected and revealed.
 * getStartOffsetAndLength turns the 1-based line/column bounds into the offset and length used for
 * that selection.
 */
package com.ez.workspace;

import com.ez.internal.graphmodel.EZSelection;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.SourceSelectionInfoSg;
import com.ez.workspace.ui.internal.Messages;
import com.ez.workspace.utils.WorkspaceLogUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * User selects some element in an analysis graphics.<br>
 * This class open the corresponding file, if it is possible.
 * 
 * @see SourceSelectionInfoSg
 *
 */
public class OpenEditorListener implements ISelectionListener {

	private static final Logger L = LoggerFactory.getLogger(OpenEditorListener.class);

	/**
	 * User selected some element on Analysis graphics.<br>
	 * Open corresponding file, if exists.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {

		L.debug("----------  in OpenEditorListener -------");
		if (selection instanceof EZSelection) {
			L.debug("EZSelection in OpenEditorListener -------");
			EZSelection ezsel = (EZSelection) selection;
			EZEntityID selectedID = ezsel.getSelectedEntity();

			// The lookup yields null when the entity has no source information, and in that case
			// nothing is opened.
			SourceSelectionInfoSg sg = (SourceSelectionInfoSg) selectedID.getSegment(SourceSelectionInfoSg.class);

			if (sg != null) {
				openEditor(sg);
			}
		}
	}

	/**
	 * @param sapDebugSg
	 */
	private void openEditor(final SourceSelectionInfoSg sapDebugSg) {
		// The editor work is queued with asyncExec, so selectionChanged returns at once and the
		// workbench calls below run on the UI thread.
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {

				// Always uses the first workbench window's active page, not the window of the part
				// that reported the selection.
				IWorkbenchPage activePage = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();

				IResource resource = sapDebugSg.getResourceFile();

				try {
					if (resource instanceof IFile) {
						IFile file = (IFile) resource;

						// Opens and activates the editor; a failure raises PartInitException,
						// which is logged as a warning below.
						final IEditorPart editor = IDE.openEditor(activePage, file, true);

						// "abap" files are only opened, never given a selection. A file without an
						// extension has a null extension, which does not match, so it goes on to
						// the selection step.
						if (!("abap".equalsIgnoreCase(file.getFileExtension()))) {
							final int[] sgBounds = sapDebugSg.getSgBounds();

							if (sgBounds != null) {
								// Only a text editor gets the range selected; any other editor
								// is only opened.
								if (editor instanceof AbstractDecoratedTextEditor) {
									final FileEditorInput input = new FileEditorInput(file);
									final AbstractDecoratedTextEditor edi = (AbstractDecoratedTextEditor) editor;
									// If the provider returns null for this input,
									// getStartOffsetAndLength yields offset 0 and length 0.
									IDocument doc = edi.getDocumentProvider().getDocument(input);
									edi.resetHighlightRange();
									try {
										Composite panel = edi.getEditorSite().getShell();
										// This already runs on the display thread inside the
										// asyncExec runnable, so syncExec runs the selection
										// directly.
										panel.getDisplay().syncExec(new Runnable() {
											public void run() {
												int start = -1;
												int length = -1;

												int[] offsetAndLength = getStartOffsetAndLength(sgBounds, doc);
												start = offsetAndLength[0];
												length = offsetAndLength[1];

												// After selecting, the editor is activated only when
												// it is not already visible on its page.
												edi.selectAndReveal(start, length);
												if (!edi.getSite().getPage().isPartVisible(edi)) {
													edi.getSite().getPage().activate(edi);
												}

											}
										});

									} catch (java.lang.IllegalArgumentException x) {
										// An IllegalArgumentException raised while selecting is
										// logged at debug level, and the highlight range is
										// cleared again.
										L.debug("selectionChanged.msg ----> {}", x.getMessage());
										edi.resetHighlightRange();
									}
								} else {
									L.debug("no text editor. External or other editor was probably opened for {}", file.getFullPath());
								}
							} else {
								L.debug("no line information was provided");
							}
						}
					}
				} catch (PartInitException e) {
					WorkspaceLogUtil.warn(Messages.getString(OpenEditorListener.class, "editorNotOpened.log", new Object[] { resource }), e); //$NON-NLS-1$
				}
			}
		});
	}

	/**
	 * Converts the 1-based line/column bounds into a document offset and a
	 * selection length.
	 */
	private int[] getStartOffsetAndLength(int[] sgBounds, IDocument document) {
		// These zeros are returned when the document is null or when the first line lookup fails.
		// If only the end-line lookup fails, the start offset is kept and the length stays 0.
		int startOffset = 0;
		int selLength = 0;
		if (document != null) {
			int sl = sgBounds[0] - 1;
			int sc = sgBounds[1];
			int el = sgBounds[2] - 1;
			int ec = sgBounds[3];

			L.trace("sl = {} el = {} sc = {} ec = {}", sgBounds[0], sgBounds[2], sgBounds[1], sgBounds[3]);

			try {
				startOffset = document.getLineOffset(sl);
				startOffset += sc - 1;
				if (el != sl) {
					selLength = document.getLineOffset(el) - startOffset;
					selLength += ec - 1;
				} else {
					selLength += ec - sc;
				}
			} catch (BadLocationException ble) {
				L.debug("fileChanged, {}", ble.getMessage(), ble);
			}
		}

		return new int[] { startOffset, selLength };
	}
}
