/*
 * Preference page where the user picks the IP address and port that the client exposes for server
 * callbacks, kept in the internal preference store. createFieldEditors builds a description, a
 * spacer, a combo editor listing the host's IP addresses with its own IPv4-or-localhost check, and
 * an integer port editor. It then compares the running client's address with the stored values and
 * warns that a restart is needed if they differ. propertyChange raises the same warning whenever
 * either value changes, and shows an error when the port text is not an integer.
 */
package com.ez.workspace.preferences.pages;

import com.ez.common.ui.guielements.preferences.CustomComboFieldEditor;
import com.ez.internal.Activator;
import com.ez.internal.utils.PreferenceConstants;
import com.ez.internal.utils.PreferencesUtils;
import com.ez.workspace.mu.client.ClientAdapter;
import com.ez.workspace.ui.internal.Messages;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Given that the clients work in client - server model following settings 
 * are needed, which apply to instructing how the 
 * client component will communicate with the server.
 * 
 *
 */
public class ClientSettings extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {
	
    public static final String COPYRIGHT =  "\n" + //$NON-NLS-1$
    "\n" + //$NON-NLS-1$
    "Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "Â© Copyright Northwind Labs 2003, 2018.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Northwind Labs.\n" + //$NON-NLS-1$
    "\n";   //$NON-NLS-1$
    
    /** The logger. */
	private static final Logger L = LoggerFactory.getLogger (ClientSettings.class);
	
	/** The client port exposed for callback purpose. */
	private IntegerFieldEditor clientPort;
	
	/** The current client IP exposed for callback purpose. */
	private CustomComboFieldEditor clientIP;
	
	/**
	 * Accepted by the IP check in place of a dotted address, compared ignoring case.
	 */
	private static String LOCALHOST = "localhost"; //$NON-NLS-1$
	
	/**
	 * Shown as a warning when the running client differs from the stored settings, and again on
	 * every edit of either field.
	 */
	private static final String RESTART_MESSAGE = Messages.getString(ClientSettings.class,"needRestart.message"); //$NON-NLS-1$
	
	/**
	 * Instantiates a new client settings.
	 */
	public ClientSettings() {
		// GRID lays the editors out in columns; the description and spacer below span three
		// columns so they sit above the editors as full rows.
		super(GRID);
		// Field editors load and store through this store, while verifyRestart reads the values it
		// compares from the activator's store.
		setPreferenceStore (PreferenceConstants.getInternalPrefStore());
	}

	/**
	 * Creates the field editors. 
	 * Field editors are abstractions of the common GUI blocks needed to manipulate various types of preferences. 
	 * Each field editor knows how to save and restore itself.
	 */
	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();
		Text lblDescription = new Text(parent, SWT.READ_ONLY);
		lblDescription.setText(Messages.getString(ClientSettings.class, "page.description")); //$NON-NLS-1$
		GridData lblDataDescription = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblDataDescription.horizontalSpan = 3;
		lblDescription.setLayoutData(lblDataDescription);
		
		// An empty, full-width label that only adds vertical space before the editors.
		Label lblSpace = new Label(parent, SWT.HORIZONTAL);
		lblSpace.setText(""); //$NON-NLS-1$
		lblDataDescription = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblDataDescription.horizontalSpan = 3;
		lblSpace.setLayoutData(lblDataDescription);
		
		// Each address becomes both the label and the value of a combo entry, so the stored
		// preference is the address text itself; an empty list gives a zero-row array and a combo
		// with no entries.
		List<String> itfs = PreferencesUtils.getHostIpAddresses();
		
		String[][] values = new String[itfs.size()][2];
		for (int i = 0; i < itfs.size(); i++) {
			values[i][0] = itfs.get(i);
			values[i][1] = itfs.get(i);
		}
		// The anonymous subclass replaces validation: isValid returns a cached flag that starts
		// true and is recomputed only in refreshValidState.
		clientIP = new CustomComboFieldEditor ("clientCallbackExportIP", "clientCallbackExportIPCheckboxUseCheckbox", Messages.getString(ClientSettings.class, "ip.label"), values, parent) { //$NON-NLS-1$//$NON-NLS-2$
			private boolean isValid = true;
			@Override
			public boolean checkState() {
				// A null text means there is nothing to check, so it counts as valid.
				if (clientIP.getTextValue() == null) {
					return true;
				}
				Pattern p = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$"); //$NON-NLS-1$
				Matcher m = p.matcher (clientIP.getTextValue());
				// Any text that fails the pattern is still valid if it is "localhost" in any case,
				// e.g. "LocalHost".
				if (!m.matches() && !clientIP.getTextValue().equalsIgnoreCase(LOCALHOST)) {
					return false;
				}
				return true;
			}
			
			@Override
			public boolean isValid(){
				return isValid;
			}
			
			@Override
			public void refreshValidState(){
				// The old state is read before recomputing so that fireStateChanged reports the
				// actual transition, which the page uses to update its own validity.
				boolean oldValidState = isValid();
		        isValid = checkState();
				fireStateChanged(IS_VALID, oldValidState, isValid());
			}
		};
		// Gives screen readers a name for the combo's control.
		clientIP.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
				e.result = Messages.getString(ClientSettings.class, "ip.checkbox.description"); //$NON-NLS-1$
			}
		});
		addField (clientIP);
		
		clientPort = new IntegerFieldEditor ("client.callback.export.port", Messages.getString(ClientSettings.class, "integerField.label"), parent);	 //$NON-NLS-1$ //$NON-NLS-2$
		addField (clientPort);
		// Runs each time the page is built, so the warning already shows on opening when saved
		// settings are not yet in effect.
		verifyRestart();
	}
	
	private void verifyRestart(){
		String clientIP = ClientAdapter.getClient().getIP();
		int clientPort = ClientAdapter.getClient().getPort();
		
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String ip = store.getString("clientCallbackExportIP"); //$NON-NLS-1$
		int port = store.getInt("client.callback.export.port"); //$NON-NLS-1$
		
		// Example: if the client is running on port 8080 while the store holds 8090, the warning
		// appears. The IP comparison ignores case, so "LOCALHOST" and "localhost" count as equal.
		if(!clientIP.equalsIgnoreCase(ip) || clientPort != port){
			setMessage(RESTART_MESSAGE, IMessageProvider.WARNING);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange (PropertyChangeEvent event) {
		// The cast assumes that every event reaching this page comes from one of its field
		// editors.
		String property = ((FieldEditor)event.getSource()).getPreferenceName();
		// When the values are equal, the method returns early and skips the base handling as well.
		if (event.getOldValue().equals(event.getNewValue())) {
			return;
		}
		
		if (property.equals("client.callback.export.port")) { //$NON-NLS-1$
			try {
				// Called only to find out whether the text parses; text such as "80a" throws and
				// sends control to the catch block.
				clientPort.getIntValue();
				// Clears an earlier format error before showing the warning.
				setErrorMessage(null);
				setMessage(RESTART_MESSAGE, IMessageProvider.WARNING);
			} catch (Exception ex) {
				L.error ("Not an integer value", ex);
				setErrorMessage(Messages.getString(ClientSettings.class, "wrongFormatForPort.error")); //$NON-NLS-1$
			}
		} else if (property.equals("clientCallbackExportIP")) { //$NON-NLS-1$
			setMessage(RESTART_MESSAGE, IMessageProvider.WARNING);
		}
		
		// The base class still needs the event to track the validity of its editors.
		super.propertyChange(event);
	}
	

	/**
	 * The page needs no workbench setup.
	 */
	@Override
	public void init(IWorkbench workbench) {
		
	}

}
