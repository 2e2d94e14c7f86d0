/*
 * Read-only preference page that shows the license text shipped inside the plug-in bundle.
 * createContents builds a label and a scrolling, read-only text field, and fills the field through
 * getLicenseText, which reads resources/license.txt from the bundle line by line. Nothing is
 * stored, so the Default and Apply buttons are turned off.
 */
package com.ez.workspace.preferences.pages;

import com.ez.workspace.Activator;
import com.ez.workspace.ui.internal.Messages;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays the License page.
 * 
 *
 */
public class LicensePreferencePage extends PreferencePage implements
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
	private static final Logger L = LoggerFactory.getLogger (LicensePreferencePage.class);
	
	/**
	 * Multi-line, read-only field holding the whole file.
	 */
	private Text txtLicense;
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {
		// This takes effect here because the base page adds its buttons only after createContents
		// returns.
		noDefaultAndApplyButton();
		
		Composite page = new Composite (parent, SWT.NONE);
		GridLayout layout = new GridLayout ();
		page.setLayout (layout);
		
		Label aboutLabel = new Label(page, SWT.CENTER);
		GridData gData = new GridData();
		gData.horizontalAlignment = SWT.LEFT;
		aboutLabel.setLayoutData(gData);
		aboutLabel.setText(Messages.getString(LicensePreferencePage.class, "licenseLabel")); //$NON-NLS-1$
		
		
		// Both scroll bars are present because the text does not wrap, so long lines scroll
		// horizontally.
		txtLicense = new Text (page, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.READ_ONLY);
		txtLicense.setText (getLicenseText());
		gData = new GridData();
		gData.horizontalAlignment = GridData.FILL;
        // 400 by 400 is only the preferred size; the fill and grab settings let the field grow
        // with the dialog.
        gData.widthHint = 400;
        gData.heightHint = 400;
        gData.grabExcessHorizontalSpace = true;
        gData.verticalAlignment = SWT.FILL;
        gData.grabExcessVerticalSpace = true;
        txtLicense.setLayoutData (gData);
        
        return page;
	}
	
	private String getLicenseText () {
		StringBuffer 	srcBuff = new StringBuffer();
        BufferedReader 	in = null;
        
        try {
            // The path is resolved against the root of this plug-in's bundle.
            URL url = Activator.getDefault ().getBundle().getEntry ("resources/license.txt"); //$NON-NLS-1$
            in = new BufferedReader (new InputStreamReader (url.openStream(), StandardCharsets.UTF_8));

            // Each line is appended with the platform line separator, so the result ends with a
            // separator, and the file's own line endings become the platform's.
            String buf = in.readLine();
            while (buf != null) {
                srcBuff.append (buf);
                srcBuff.append (System.lineSeparator());
                buf = in.readLine();
            }
        } catch (FileNotFoundException fe) {
        	L.error("getLicenseText()", fe);
        } catch (IOException e) {
        	L.error("getLicenseText()", e);
        } finally {
        	// The reader stays null if opening the stream failed, so it is closed only when it was
        	// created; a failing close is logged and ignored.
        	if (in != null) {
        		try {
					in.close ();
				} catch (IOException e) {
					L.error("closing license.txt file", e);
				}
        	}
        }
		
        // Returns an empty string when nothing could be read.
        return srcBuff.toString();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(IWorkbench workbench) {
		
	}

}
