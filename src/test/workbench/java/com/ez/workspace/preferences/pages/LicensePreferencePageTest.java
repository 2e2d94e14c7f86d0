/*
 * Checks that the licence page's first text field shows the licence agreement.
 */
package com.ez.workspace.preferences.pages;

import static org.junit.Assert.assertTrue;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class LicensePreferencePageTest {

	@Test
	public void showsTheLicenceFile() throws Exception {
		PageTests.onPage("com.ez.workspace.preferences.licensepage", dialog -> { //$NON-NLS-1$
			// The first Text found under the page control is the licence text.
			Text text = PageTests.find(((PreferencePage) dialog.getSelectedPage()).getControl(), Text.class).get(0);
			assertTrue(text.getText().startsWith("LICENCE AGREEMENT")); //$NON-NLS-1$
		});
	}
}
