/*
 * Drives the expansion limits page. It checks that the limit check box enables and disables the
 * fields, that too many nodes are refused, and that Restore Defaults brings back 2000. It then
 * checks that a new node limit reaches both the preference store and the saved file.
 */
package com.ez.workspace.preferences.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ez.workspace.preferences.WorkspacePrefUtils;
import com.ez.workspace.ui.internal.Messages;

import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class ExpansionLimitsPageTest {

	@Test
	public void limitToggleRangesDefaultsAndStore() throws Exception {
		PageTests.onPage("com.ez.workspace.preferences.expansionlimitspage", dialog -> { //$NON-NLS-1$
			PreferencePage page = (PreferencePage) dialog.getSelectedPage();
			Button limited = PageTests.button(page.getControl(), Messages.getString(ExpansionLimitsPage.class, "analysisIsLimited.label")); //$NON-NLS-1$
			List<Text> fields = PageTests.find(page.getControl(), Text.class);
			// Text fields are taken by position: index 0 is the levels limit and index 2 is the
			// node limit.
			Text levels = fields.get(0);
			Text nodes = fields.get(2);
			assertTrue(limited.getSelection() && levels.isEnabled());
			// Unchecking the box disables the limit fields; checking it again enables them.
			PageTests.click(limited);
			assertFalse(levels.isEnabled());
			PageTests.click(limited);
			assertTrue(levels.isEnabled());

			// 20001 is one above the 20000 maximum that the error message names.
			PageTests.type(nodes, "20001"); //$NON-NLS-1$
			assertFalse(page.isValid());
			assertEquals(Messages.getString(ExpansionLimitsPage.class, "graphExceed.error", new Object[] { 20000 }), page.getErrorMessage()); //$NON-NLS-1$

			// The box is unchecked before Restore Defaults, so the defaults must check it again
			// and enable the fields.
			PageTests.click(limited);
			PageTests.select(PageTests.button(page.getControl(), JFaceResources.getString("defaults"))); //$NON-NLS-1$
			assertTrue(limited.getSelection() && levels.isEnabled());
			assertEquals("2000", nodes.getText()); //$NON-NLS-1$

			PageTests.type(nodes, "150"); //$NON-NLS-1$
			PageTests.ok(dialog);
		});
		// The value is read back both from the live store and from the file saved for the next
		// start.
		assertEquals(150, WorkspacePrefUtils.getPreferenceStore().getInt("graphNodesExceed")); //$NON-NLS-1$
		assertTrue(PageTests.saved("com.ez.workspace").contains("graphNodesExceed=150")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
