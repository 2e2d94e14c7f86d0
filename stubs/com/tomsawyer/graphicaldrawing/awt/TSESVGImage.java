// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.awt;

/** An SVG resource; it is found and kept by name, no SVG renderer is on hand to decode it. */
public class TSESVGImage extends TSEImage {
	private static boolean batikInitialized;

	protected TSESVGImage(Class loaderClass, String resource) {
		super(loaderClass, resource);
	}

	public static TSESVGImage loadImage(Class loaderClass, String resource) {
		return new TSESVGImage(loaderClass, resource);
	}

	public static boolean isBatikInitialized() {
		return batikInitialized;
	}

	public static void initBatik() {
		batikInitialized = true;
	}

	public static void setLoaderClass(Class loader) {
	}
}
