package com.ez.workspace.ui.internal;

import com.ez.workspace.OpenEditorListener;
import com.ez.workspace.init.Initializer;

import org.eclipse.ui.PlatformUI;

/**
 * Specific initializer class. This class is used for adding a {@link OpenEditorListener}
 * on the workbench.
 */
public class Init implements Initializer {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
    
        
	public void run() {		
		// Only the first workbench window gets the listener; windows opened later are not covered,
		// and with no open window the index throws.
		PlatformUI.getWorkbench()
			.getWorkbenchWindows()[0] //the first workbench window opened
  			.getSelectionService()
  			.addSelectionListener(new OpenEditorListener());
	}

}
