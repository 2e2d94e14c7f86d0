package com.ez.workspace.analysis.graph.model;

import org.eclipse.swt.graphics.Image;

/**
 * A filter of the graph members of one type, with the image and text the legend shows for it.
 */
public class GraphFilter {

	/**
	 * The class of the graph members this filter selects.
	 */
	public Class type;
	public Image image;
	public String text;
}
