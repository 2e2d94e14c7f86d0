package com.ez.workspace.ui;

import com.ez.workspace.analysis.graph.BundleProtocolHandler;

import org.apache.batik.util.ParsedURL;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the plug-in.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ez.workspace"; //$NON-NLS-1$

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set after super.start, so getDefault gives null until the plug-in has started.
		plugin = this;
		// batik resolves the bundleresource: URLs of the plug-in's images through this handler
		ParsedURL.registerHandler(new BundleProtocolHandler());
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault gives null once stopping begins.
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns the image descriptor of the image file at the path, relative to the plug-in.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
