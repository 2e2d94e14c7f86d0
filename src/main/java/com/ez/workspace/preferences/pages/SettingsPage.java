/*
 * Builds a preference page with editors for a log directory, a temporary directory and a
 * logging-mode flag, plus a button that reconfigures logging on demand. Every editor starts on the
 * plugin's preference store, but initialize moves the log directory editor onto a separate
 * instance-scope store, and performOk saves that store explicitly. The reload button reads the
 * current widget values rather than saved preferences. It picks one of two configuration files
 * from the application default path and passes it, with the log file path, to the logging utility.
 */
package com.ez.workspace.preferences.pages;

import com.ez.common.ui.EzDirectoryFieldEditor;
import com.ez.internal.utils.Utils;
import com.ez.log4j.util.LoggerUtil;
import com.ez.workspace.Activator;
import com.ez.workspace.ui.internal.Messages;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Preference page for handling the log directory, the temporary directory and the log configuration.
 */
public class SettingsPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    /**
     * Used only to record failures raised while the reload button reconfigures logging.
     */
    private static final Logger L = LoggerFactory.getLogger(SettingsPage.class); 
    
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
	Label lblSeparator;
	
	/**
	 * Separate instance-scope node for logging preferences; the log directory editor is rebound to
	 * it in initialize, so that value is read from and saved to this node instead of the plugin
	 * store.
	 */
	ScopedPreferenceStore log4jStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, 
			              "com.ez.eclient.logging.preferences");
	/**
	 * Kept because initialize must rebind its store and the reload listener must read its current
	 * path after createFieldEditors returns.
	 */
	EzDirectoryFieldEditor logFed;
	/**
	 * Read by the reload listener to choose between the two logging configurations.
	 */
	BooleanFieldEditor verboseLog;

    /**
     * @see org.eclipse.jface.preference.FieldEditorPreferencePage#FieldEditorPreferencePage(int)
     */
    public SettingsPage() {
        super(GRID);
        // Default store for every editor added below; only the log directory editor is later moved
        // to log4jStore.
        setPreferenceStore(Activator.getDefault().getPreferenceStore());
        setDescription(Messages.getString(SettingsPage.class, "page.description")); //$NON-NLS-1$
    }

    /**
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init(IWorkbench workbench) {
        // the preference store is set in the constructor
    }

    public void createFieldEditors() {
        Composite parent = getFieldEditorParent();
        // Empty label spanning three columns serves as a blank spacer row above the editors.
        Label lblSpace = new Label(parent, SWT.H_SCROLL);
        lblSpace.setText("");
        GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
        lblDataSpace.horizontalSpan = 3;
        lblSpace.setLayoutData(lblDataSpace);

        EzDirectoryFieldEditor fed = new EzDirectoryFieldEditor("logPathPreference", //$NON-NLS-1$
                Messages.getString(SettingsPage.class, "logDir.label"), parent); //$NON-NLS-1$

        // An empty path makes the editor invalid, so the page cannot be accepted with a blank log
        // directory.
        fed.setEmptyStringAllowed(false);
        addField(fed);
        logFed = fed;
        
        //temporary path
        EzDirectoryFieldEditor tfed = new EzDirectoryFieldEditor(
        		"tempFolderPathPreference", //$NON-NLS-1$
                Messages.getString(SettingsPage.class, "tempDir.label"), parent); //$NON-NLS-1$
        tfed.setChangeButtonText(Messages.getString(SettingsPage.class, "tempDir.browse.label"));
        tfed.setEmptyStringAllowed(false);
        addField(tfed);

        BooleanFieldEditor bfed = new BooleanFieldEditor("enableEasyLogPreference", //$NON-NLS-1$
                Messages.getString(SettingsPage.class, "enableEasyLog4j.label"), parent); //$NON-NLS-1$
        addField(bfed);
        verboseLog = bfed;
        // Added after the editors so it sits below them; it is not a field editor, so it is
        // neither stored nor validated.
        createButtonReloadLogConfiguration(parent);
    }
    
    private void createButtonReloadLogConfiguration(Composite parent) {
        Button button = new Button(parent, SWT.PUSH);
        button.setText(Messages.getString(SettingsPage.class, "log.button.reload.config")); //$NON-NLS-1$
        button.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                try {
                	// Uses the checkbox's current state, so a change can be tried before pressing
                	// OK.
                	boolean enableEasy = verboseLog.getBooleanValue();

            		// The log file is always named ez.log inside whatever directory the field
            		// currently holds.
            		File logDirectoryFile = new File(logFed.getStringValue(), "ez.log"); //$NON-NLS-1$
            		// Checked selects LogConfigurator.properties with the easy reconfiguration;
            		// unchecked selects log4j2.xml with the standard one.
            		if (enableEasy){
            			File log4jConfigFile = new File(Utils.getApplicationDefaultPath(), "LogConfigurator.properties"); //$NON-NLS-1$
            			LoggerUtil.easyReconfigureLog(log4jConfigFile.getAbsolutePath(), logDirectoryFile.getAbsolutePath());
            		}
            		else {
            			File log4jConfigFile = new File(Utils.getApplicationDefaultPath(), "log4j2.xml"); //$NON-NLS-1$
            			LoggerUtil.standardReconfigureLog(log4jConfigFile.getAbsolutePath(), logDirectoryFile.getAbsolutePath());
            		}
                } catch (Exception ex) {
                	// Any failure is logged and swallowed so the preference dialog stays usable.
                	L.error("", ex);
                }
            }
        });

        GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, false);
        gd.horizontalSpan = 3;
        gd.verticalIndent = 3;
        button.setLayoutData(gd);
    }
    
    /**
     * {@inheritDoc}
     */
	protected void initialize() {
		// The superclass binds every editor to the page store and loads it, so the rebinding and
		// second load must come afterwards or they would be overwritten.
		super.initialize();
		logFed.setPreferenceStore(log4jStore);
		logFed.load();
	}

    /**
     * {@inheritDoc}
     */
	public boolean performOk() {
		// Stores each editor's value into its own store, which puts the log directory into
		// log4jStore; that store is then saved here.
		super.performOk();
		try {
			log4jStore.save();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns true whatever the superclass or the save reported, so the page always lets the
		// dialog close.
		return true;
	}
	
}
