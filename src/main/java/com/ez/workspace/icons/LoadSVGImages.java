package com.ez.workspace.icons;

/**
 * Anchor of the node images (SVG and PNG) stored in this package: they are loaded relative to
 * this class.
 */
public final class LoadSVGImages {

	/**
	 * Private and empty, so the class serves only as a resource anchor.
	 */
	private LoadSVGImages() {
	}
}
