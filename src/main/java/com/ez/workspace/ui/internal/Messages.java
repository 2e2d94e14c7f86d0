package com.ez.workspace.ui.internal;

import com.ez.mu.utils.ExternalizeMessages;

import java.util.ResourceBundle;

/**
 * Class for messages.
 */
public class Messages extends ExternalizeMessages {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Only static access is intended, so no instance can be created from outside.
	 */
	private Messages() {
		/* Do nothing */
	}
	
	/**
	 * Bundles are resolved through this class's class loader with ResourceBundle.getBundle, using
	 * the default locale.
	 */
	static ResourceBundleBuilder builder = new ResourceBundleBuilder() {
		public ResourceBundle getBundle(String bundlePath) {
			return ResourceBundle.getBundle(bundlePath);
		}
	};
	
	/**
	 * Returns the translated formatted message corresponding to the
	 * specified key.
	 * @param key
	 * @return String
	 */
	public static String getString(Class resourceClass, String key) {
		// A null argument array means the message is returned without argument substitution.
		return getString(resourceClass, key, null, builder);
	}
	
	/**
	 * Returns the translated formatted message corresponding to the
	 * specified key.
	 * @param key
	 * @param messageArguments The message arguments 
	 * @return String
	 */
	public static String getString(Class resourceClass, String key, Object[] messageArguments) {
		return getString(resourceClass, key, messageArguments, builder);
	}
	
}
