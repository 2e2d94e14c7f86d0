/*
 * Runs at workbench early startup to force a lazily registered OSGi service to start, by looking
 * up PropertiesEclipseService in this bundle's context and getting it. The obtained instance is
 * not used further; acquiring it is what activates the service. Whether both lookups succeeded is
 * logged as a boolean.
 */
package com.ez.workspace.synchro;

import com.ez.eclient.configuration.synchro.PropertiesEclipseService;

import org.eclipse.ui.IStartup;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to trigger OSGI services.
 */
public class WorkbenchListener implements IStartup {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
    private static final Logger L = LoggerFactory.getLogger(WorkbenchListener.class);

    @Override
    public void earlyStartup() {
        L.info("Workbench is up... triggering lazy OSGI services");
        boolean result = triggerOsgiService();
        L.info("Lazy OSGI service triggered, success: {}", result);
    }


    /*
     *  OSGI services are loaded lazily in Eclipse framework. 
     *  It's only called when it's necessary.
     *  In case, when there is no ways to be called (auto start-up) 
     *  we need to take it manually.
     */
    private boolean triggerOsgiService() {
        // Stays false unless both the reference and the service instance are non-null.
        boolean result = false;
        try {
            Bundle bundle = FrameworkUtil.getBundle(this.getClass());
            BundleContext context = bundle.getBundleContext();
            // Returns null when no service is registered under that class name.
            ServiceReference<?> ref = context.getServiceReference(PropertiesEclipseService.class.getName());
            if (ref == null) {
                L.error("Can't take service ({}) reference.", PropertiesEclipseService.class.getName());
            } else {
                // Getting the service from the context is the step that makes the framework create
                // it.
                PropertiesEclipseService service = (PropertiesEclipseService) context.getService(ref);
                if (service == null) {
                    L.error("Can't obtain service {}.", PropertiesEclipseService.class.getName());
                } else {
                    result = true;
                }
            }
        } catch (Exception ex) {
            // Any exception is logged and leaves the result false, so startup continues.
            L.error("Unexpected error.", ex);
        }
        return result;
    }    
}
