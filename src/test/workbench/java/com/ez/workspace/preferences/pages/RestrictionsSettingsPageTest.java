/*
 * Checks that the restrictions page has exactly one child page, the expansion limits page. Its
 * single link must switch the dialog to that page.
 */
package com.ez.workspace.preferences.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ez.common.ui.preferences.PreferencesUtil;

import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Link;
import org.junit.Test;

public class RestrictionsSettingsPageTest {

	@Test
	public void linksTheChildPages() throws Exception {
		assertEquals("[com.ez.workspace.preferences.expansionlimitspage]", //$NON-NLS-1$
				PreferencesUtil.getChildrenPages(RestrictionsSettingsPage.PAGE_ID).keySet().toString());
		PageTests.onPage(RestrictionsSettingsPage.PAGE_ID, dialog -> {
			List<Link> links = PageTests.find(((PreferencePage) dialog.getSelectedPage()).getControl(), Link.class);
			assertEquals(1, links.size());
			// Firing Selection on the link stands in for a click and must change the dialog's
			// selected page.
			PageTests.select(links.get(0));
			assertTrue(dialog.getSelectedPage() instanceof ExpansionLimitsPage);
		});
	}
}
