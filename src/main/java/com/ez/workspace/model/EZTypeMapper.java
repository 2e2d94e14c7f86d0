package com.ez.workspace.model;

import com.ez.internal.id.EZEntityID;
import com.ez.internal.model.EZProxyIDSg;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.views.properties.tabbed.AbstractTypeMapper;

/**
 * This mapper is necessary for file properties to help eclipse find which properties page to show
 *
 */
public class EZTypeMapper extends AbstractTypeMapper {
	
    public static final String COPYRIGHT =  "\n" + //$NON-NLS-1$
    "\n" + //$NON-NLS-1$
    "Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "Â© Copyright Northwind Labs 2003, 2016.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Northwind Labs.\n" + //$NON-NLS-1$
    "\n";   //$NON-NLS-1$
	
	@Override
	public Class mapType(Object object) {
		
		// Files without an extension, and files whose project the workspace model does not hold,
		// get the default mapping.
		if (object instanceof IFile && ((IFile)object).getFileExtension() != null) {
			IFile res = (IFile) object;
				IProject prj = res.getProject();
				EZProject ezPrj = EZWorkspace.getInstance().getPrjModel(prj);
				if (ezPrj == null) {
					return super.mapType(object);
				}
				// The class returned here, not IFile, is what the property tabs are matched
				// against.
				return ezPrj.getProxyClass(res);
			
		} else if (object instanceof EZEntityID){
			// An entity ID is resolved by its segments, and the proxy segment takes precedence
			// over the mainframe node segment.
			EZEntityID eid = (EZEntityID) object;
			EZProxyIDSg proxySg = (EZProxyIDSg)eid.getSegment(EZProxyIDSg.class);
			if (proxySg != null) {
				return proxySg.getProxy().getClass();
			} else {
				// When there is no proxy segment, the ID must carry a mainframe node segment with
				// a non-null node, since neither is checked before use.
				EZSourceMainframeNodeIdSg resSg = (EZSourceMainframeNodeIdSg)eid.getSegment(EZSourceMainframeNodeIdSg.class);
				return resSg.getResNode().getClass();
			}
		}
		return super.mapType(object);
	}

}
