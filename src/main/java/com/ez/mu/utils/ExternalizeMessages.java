package com.ez.mu.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base of the plug-ins' message classes. The texts of a class stand in the bundle
 * <code>messages</code> of the class's package, under the key
 * <code>&lt;simple class name&gt;.&lt;key&gt;</code>.
 */
public class ExternalizeMessages {

	/**
	 * Loads a bundle through the class loader of the message class that supplies it.
	 */
	public interface ResourceBundleBuilder {
		ResourceBundle getBundle(String bundlePath);
	}

	protected ExternalizeMessages() {
		/* static access only */
	}

	/**
	 * Returns the text of the key for the class, with the arguments formatted in when they are
	 * given; a missing text is returned as the key between exclamation marks.
	 */
	public static String getString(Class resourceClass, String key, Object[] messageArguments,
			ResourceBundleBuilder builder) {
		String text;
		try {
			// The key title of com.a.Foo is looked up as Foo.title in the bundle com.a.messages.
			text = builder.getBundle(resourceClass.getPackage().getName() + ".messages") //$NON-NLS-1$
					.getString(resourceClass.getSimpleName() + "." + key); //$NON-NLS-1$
		} catch (MissingResourceException e) {
			// A missing text gives !key! instead of failing, so the gap shows on screen.
			return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		// MessageFormat runs only when arguments are given, so a text without them keeps its
		// quotes and braces as written.
		return messageArguments == null ? text : MessageFormat.format(text, messageArguments);
	}
}
