/*
 * Points the log directory at a fresh temp folder and reloads the log configuration. It logs one
 * info line, enables the second configuration, reloads and logs one debug line. Both lines must
 * end up in ez.log in that folder, and the directory must be saved to the logging preferences.
 */
package com.ez.workspace.preferences.pages;

import static org.junit.Assert.assertTrue;

import com.ez.workspace.ui.internal.Messages;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;
import org.slf4j.LoggerFactory;

public class SettingsPageTest {

	@Test
	public void reloadWritesTheLogWhereAskedAndDirectoryIsSaved() throws Exception {
		// A new temp directory, so ez.log can only contain lines written during this test.
		File dir = Files.createTempDirectory("ezlog").toFile(); //$NON-NLS-1$
		PageTests.onPage("com.ez.workspace.preferences.settingspage", dialog -> { //$NON-NLS-1$
			Control page = ((PreferencePage) dialog.getSelectedPage()).getControl();
			List<Text> fields = PageTests.find(page, Text.class);
			// The first Text on the page is the log directory field.
			PageTests.type(fields.get(0), dir.getAbsolutePath());
			// Reloading applies the typed directory before anything is logged.
			PageTests.select(PageTests.button(page, Messages.getString(SettingsPage.class, "log.button.reload.config"))); //$NON-NLS-1$
			LoggerFactory.getLogger(SettingsPageTest.class).info("standard line"); //$NON-NLS-1$
			// Toggles the check box and reloads, so the following debug line goes through the
			// second configuration.
			PageTests.click(PageTests.button(page, Messages.getString(SettingsPage.class, "enableEasyLog4j.label"))); //$NON-NLS-1$
			PageTests.select(PageTests.button(page, Messages.getString(SettingsPage.class, "log.button.reload.config"))); //$NON-NLS-1$
			LoggerFactory.getLogger(SettingsPageTest.class).debug("easy line"); //$NON-NLS-1$
			PageTests.ok(dialog);
		});
		String log = Files.readString(new File(dir, "ez.log").toPath()); //$NON-NLS-1$
		// The log's content is passed as the failure message, to show what was written.
		assertTrue(log, log.contains("standard line") && log.contains("easy line")); //$NON-NLS-1$ //$NON-NLS-2$
		// The saved logging preferences must mention the temp directory's name.
		assertTrue(PageTests.saved("com.ez.eclient.logging.preferences").contains(dir.getName())); //$NON-NLS-1$
	}
}
