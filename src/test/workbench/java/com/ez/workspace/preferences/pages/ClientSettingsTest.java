/*
 * Opens the client preference page twice through PageTests. In the first pass it checks the
 * address combo's items and its validation, enters a new port and presses OK. It then reads the
 * saved preference file for that port. The second pass checks that the reopened page shows the
 * restart warning.
 */
package com.ez.workspace.preferences.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ez.internal.utils.PreferencesUtils;
import com.ez.workspace.mu.client.ClientAdapter;
import com.ez.workspace.ui.internal.Messages;

import java.util.Arrays;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class ClientSettingsTest {

	private static final String ID = "com.ez.workspace.preferences.clientpage"; //$NON-NLS-1$

	@Test
	public void offersOwnAddressesRefusesBadIpAndWarnsOfRestart() throws Exception {
		// One above the client's current port, so the stored value differs from the one in use.
		int port = ClientAdapter.getClient().getPort() + 1;
		PageTests.onPage(ID, dialog -> {
			PreferencePage page = (PreferencePage) dialog.getSelectedPage();
			Combo ip = PageTests.find(page.getControl(), Combo.class).get(0);
			// The combo must offer exactly the host's addresses, in the same order.
			assertEquals(PreferencesUtils.getHostIpAddresses(), Arrays.asList(ip.getItems()));
			// 256 is outside an IPv4 octet's range of 0 to 255, so the page must turn invalid and
			// show an error.
			PageTests.type(ip, "256.1.1.1"); //$NON-NLS-1$
			assertFalse(page.isValid());
			assertNotNull(page.getErrorMessage());
			// A host name is accepted as well, and it clears the error.
			PageTests.type(ip, "localhost"); //$NON-NLS-1$
			assertTrue(page.isValid());
			assertNull(page.getErrorMessage());
			// The first editable Text is the port field; read-only Text widgets are skipped.
			Text portField = PageTests.find(page.getControl(), Text.class).stream()
					.filter(t -> (t.getStyle() & SWT.READ_ONLY) == 0).findFirst().orElseThrow();
			PageTests.type(portField, String.valueOf(port));
			PageTests.ok(dialog);
		});
		// The port must reach the instance preference file on disk, not only the in-memory store.
		assertTrue(PageTests.saved("com.ez.workspace").contains("client.callback.export.port=" + port)); //$NON-NLS-1$ //$NON-NLS-2$
		PageTests.onPage(ID, dialog -> {
			PreferencePage page = (PreferencePage) dialog.getSelectedPage();
			// After the port change is saved, the reopened page shows the restart message as a
			// warning.
			assertEquals(Messages.getString(ClientSettings.class, "needRestart.message"), page.getMessage()); //$NON-NLS-1$
			assertEquals(IMessageProvider.WARNING, page.getMessageType());
		});
	}
}
