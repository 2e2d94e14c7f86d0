package com.ez.common.ui;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Gives the image descriptor of an image named by its path.
 */
public interface ImageDescriptorProvider {

	/**
	 * One method only, so a lambda or method reference can implement it.
	 */
	ImageDescriptor getImageDescriptor(String image);
}
