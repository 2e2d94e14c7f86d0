// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.awt;

import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class TSEImage extends TSEAbstractImage {
	/** Loads the resource named relative to the loader class. */
	public TSEImage(Class loaderClass, String resource) {
		URL url = loaderClass.getResource(resource);
		if (url != null) {
			this.resource = resource;
			try {
				image = ImageIO.read(url);
			} catch (IOException e) {
				// not a picture an image reader knows: image stays null
			}
		}
	}
}
