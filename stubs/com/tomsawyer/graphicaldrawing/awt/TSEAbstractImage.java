// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Image;

/** An image loaded from a class path resource. */
public abstract class TSEAbstractImage {
	protected String resource;
	protected Image image;

	/** The resource name, or null when the resource was not found. */
	public String getResource() {
		return resource;
	}

	/** The decoded picture, or null when no image reader knows the format. */
	public Image getImage() {
		return image;
	}
}
