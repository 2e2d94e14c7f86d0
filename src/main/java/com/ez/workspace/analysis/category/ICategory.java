package com.ez.workspace.analysis.category;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A category of analysis types, shown as a sub-menu; it may belong to a parent category.
 */
public interface ICategory {

	/**
	 * The ID that analysis types and child categories give as their category.
	 */
	String getId();

	String getName();

	ImageDescriptor getImageDescriptor();

	/**
	 * @return the ID of the parent category, or null
	 */
	String getCategory();
}
