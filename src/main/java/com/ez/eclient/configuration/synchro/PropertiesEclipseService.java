package com.ez.eclient.configuration.synchro;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSGi service of the plug-in, registered lazily by declarative services
 * (OSGI-INF/PropertiesEclipseService.xml): it is made when first asked for.
 */
public class PropertiesEclipseService {

	private static final Logger L = LoggerFactory.getLogger(PropertiesEclipseService.class);

	/**
	 * Declarative services calls this when the service is first asked for. It only logs.
	 */
	protected void activate() {
		L.info("{} activated", PropertiesEclipseService.class.getSimpleName()); //$NON-NLS-1$
	}
}
