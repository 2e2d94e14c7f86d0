package com.ez.workspace.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.ui.views.properties.tabbed.AbstractTypeMapper;

/**
 * The type mapper that resolve objects corresponding to multiple
 * {@link Properties} tabs to the input type for the input tabs descriptors.
 * 
 */

@SuppressWarnings({"unchecked", "rawtypes" })
public class EZMapper extends AbstractTypeMapper 

{
    public static final String COPYRIGHT =  "\n" + //$NON-NLS-1$
    "\n" + //$NON-NLS-1$
    "Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "Â© Copyright Northwind Labs 2003, 2016.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Northwind Labs.\n" + //$NON-NLS-1$
    "\n";   //$NON-NLS-1$
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.views.properties.tabbed.AbstractTypeMapper#mapType(java.lang.Object)
	 */
	@Override
	public Class mapType (Object object) {
		// Only projects the workspace model knows map to EZProject; any other project, and every
		// non-project object, falls through to the default mapping so unrelated tab descriptors
		// still apply.
		if (object instanceof IProject) {
			IProject prj = (IProject) object;
			if (EZWorkspace.getInstance().getPrjModel(prj) != null) {
				return EZProject.class;
			}
		}
		// The default mapping returns the object's own class.
		return super.mapType (object);
	}
}
