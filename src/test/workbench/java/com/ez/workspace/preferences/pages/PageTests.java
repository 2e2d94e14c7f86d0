package com.ez.workspace.preferences.pages;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/** Drives pages of the workbench's Preferences dialog on the UI thread. */
final class PageTests {

	/**
	 * May throw, so both assertion errors and checked exceptions reach the caller.
	 */
	interface Body {
		void run(PreferenceDialog dialog) throws Exception;
	}

	/** Opens the dialog on the page, runs the body on the UI thread, closes the dialog if still open. */
	static void onPage(String pageId, Body body) throws Exception {
		// Whatever the body throws on the UI thread is kept here and rethrown on the caller's
		// thread: an Error as itself, anything else as Exception.
		Throwable[] failure = new Throwable[1];
		Display.getDefault().syncExec(() -> {
			PreferenceDialog dialog = org.eclipse.ui.dialogs.PreferencesUtil.createPreferenceDialogOn(null, pageId, null, null);
			// Without this, open would block and the body would never run.
			dialog.setBlockOnOpen(false);
			dialog.open();
			try {
				body.run(dialog);
			} catch (Throwable t) {
				failure[0] = t;
			} finally {
				// Closed even when the body fails, so the next test can open the dialog again.
				dialog.close();
			}
		});
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		} else if (failure[0] != null) {
			throw (Exception) failure[0];
		}
	}

	/**
	 * Depth first, root before children, children in layout order. Indexes such as get(0) depend
	 * on that order.
	 */
	static <T extends Control> List<T> find(Control root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	static Button button(Control root, String text) {
		// The first button whose text is exactly equal; NoSuchElementException if there is none.
		return find(root, Button.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
	}

	/** Types the text as a user does: the field editors check it on key release. */
	static void type(Text field, String text) {
		field.setText(text);
		// notifyListeners fires only the listeners; it does not change the field.
		field.notifyListeners(SWT.KeyUp, new Event());
	}

	/** Types in the combo; the field editor checks it on modification. */
	static void type(Combo combo, String text) {
		combo.setText(text);
		combo.notifyListeners(SWT.Modify, new Event());
	}

	/** Clicks the button; a check box changes its state first, as under the mouse. */
	static void click(Button button) {
		if ((button.getStyle() & SWT.CHECK) != 0) {
			// A synthetic selection event does not toggle a check box, so its state is flipped
			// here first.
			button.setSelection(!button.getSelection());
		}
		select(button);
	}

	static void select(Widget widget) {
		widget.notifyListeners(SWT.Selection, new Event());
	}

	/** Presses the dialog's OK button, which stores the pages and saves their stores. */
	static void ok(PreferenceDialog dialog) {
		// The OK button is found by the OK_ID the dialog stores as its data, not by its label.
		select(find(dialog.getShell(), Button.class).stream()
				.filter(b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData())).findFirst().orElseThrow());
	}

	/** Returns the instance preferences of the qualifier as saved in the workspace for the next start. */
	static String saved(String qualifier) throws Exception {
		// Throws if the qualifier has never been saved to the workspace.
		return Files.readString(Paths.get(Platform.getInstanceLocation().getURL().toURI())
				.resolve(".metadata/.plugins/org.eclipse.core.runtime/.settings/" + qualifier + ".prefs")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
