package com.ez.workspace.preferences.pages;

import com.ez.common.ui.preferences.PreferencesUtil;
import com.ez.workspace.ui.internal.Messages;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Group of pages which relate to limits or prefered range for end user to work with.
 * 
 *
 */
public class RestrictionsSettingsPage extends PreferencePage implements
		IWorkbenchPreferencePage {
	
    public static final String COPYRIGHT =  "\n" + //$NON-NLS-1$
    "\n" + //$NON-NLS-1$
    "Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "Â© Copyright Northwind Labs 2003, 2018.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Northwind Labs.\n" + //$NON-NLS-1$
    "\n";   //$NON-NLS-1$

	//Page Id 
	static final String PAGE_ID = "com.ez.workspace.preferences.restrictionspage"; //$NON-NLS-1$
	
	/**
	 * Instantiates a new restrictions settings page.
	 */
	public RestrictionsSettingsPage(){
		// This page has no preferences of its own; it only links to its child pages.
		noDefaultAndApplyButton();
		setDescription(Messages.getString(RestrictionsSettingsPage.class, "page.description"));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE); 
		GridLayout layout = new GridLayout(); 
		layout.numColumns = 1; 
		layout.marginHeight = 10; 
		layout.marginWidth = 0; 
		c.setLayout(layout); 
		c.setFont(parent.getFont());
		
		//get all children ids. If there are children then create the links.
		Map<String, IConfigurationElement> toAdd = PreferencesUtil.getChildrenPages(PAGE_ID);
		// With no children, the page shows only its description.
		if (toAdd != null && !toAdd.isEmpty()) {
			PreferencesUtil.addLinksToPages(toAdd, c);			
		}
		
		return c;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(IWorkbench workbench) {
		
	}
}
