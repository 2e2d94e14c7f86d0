/*
 * Loads graph images from classpath resources and keeps them in one static map keyed by resource
 * name. The SVG loader and the plain image loader share that map, so a resource is read once and
 * later calls return the cached object. loadImage retries a failed SVG load with a thread yield
 * between attempts, while getImage makes a single attempt and logs the outcome. Both methods are
 * synchronized on the class, so their cache lookups and inserts never interleave.
 */
package com.ez.workspace.analysis.graph;

import com.ez.workspace.icons.LoadSVGImages;
import com.tomsawyer.graphicaldrawing.awt.TSEAbstractImage;
import com.tomsawyer.graphicaldrawing.awt.TSEImage;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadTSESVGImage
{
	/** The COPYRIGHT string. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00c2\u00a9 Copyright Examplesoft 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	/** Class logger */
	private static final Logger L = LoggerFactory.getLogger(LoadTSESVGImage.class);
	/**
	 * Raw map from resource name to a loaded TSESVGImage or TSEImage; an entry is stored only
	 * after the loaded image reports a non-null resource.
	 */
	private static Map images = Collections.synchronizedMap(new HashMap());

	/**
	 * Returns the cached SVG image for the resource or loads it, trying up to five times; may
	 * return null or an image that was not cached when every attempt fails.
	 */
	public static synchronized TSESVGImage loadImage(Class classForLoader, String imageResource)
	{
		boolean loaded = false;
		TSESVGImage image = null;
		int maxtries = 5;
		int currentTry = 0;

		while (!loaded)
		{
			L.debug("trying to load image: {}", imageResource);
			try
			{
				if (images.containsKey(imageResource))
				{
					image = (TSESVGImage) images.get(imageResource);
					L.debug("image already loaded: {}", image.getResource());
					loaded = true;
				}
				else
				{
					image = TSESVGImage.loadImage(classForLoader, imageResource);
					L.debug("image loaded: {}", image.getResource());
					if (image != null && image.getResource() != null && image.getResource() != "")
					{
						images.put(imageResource, image);
						loaded = true;
					}
				}

			}
			catch (Exception e)
			{
				L.error("image failed to load: {}", imageResource, e);
			}

			if (!loaded)
			{
				// currentTry counts failed attempts, so with maxtries of 5 the fifth failure ends
				// the loop and whatever image the last attempt produced is returned.
				if (++currentTry == maxtries)
				{
					L.debug("could not load. give up retrying. too many failures");
					break;
				}

				L.debug("could not load. yielding and retrying");
				Thread.yield();
			}
		}

		return image;
	}

	/**
	 * Single-attempt counterpart of loadImage: a cache hit is returned directly, otherwise a new
	 * TSEImage is built and cached; an exception is logged and the method returns whatever image
	 * was built before it, possibly null.
	 */
	public static synchronized TSEImage getImage(Class classForLoader, String imageResource)
	{
		TSEImage image = null;

		boolean loaded = false;
		try
		{
			if (images.containsKey(imageResource))
			{
				image = (TSEImage) images.get(imageResource);
				loaded = true;
			}
			else
			{
				image = new TSEImage(classForLoader, imageResource);
				L.trace("image loaded: {}", image.getResource());
				if (image != null && image.getResource() != null && image.getResource() != "")
				{
					images.put(imageResource, image);
					loaded = true;
				}
			}

		}
		catch (Exception e)
		{
			L.error("error getting image {}", imageResource, e);
		}
		finally
		{
			L.debug("tried to load: {}; result: {}, loaded={}", imageResource, image, loaded);
		}

		return image;
	}

	public static TSEAbstractImage getAnnotsDecorationImage()
	{
		// Uses LoadSVGImages as the loader class and goes through getImage, so the pencil image is
		// cached after the first successful load.
		return getImage(LoadSVGImages.class, "pencil.png");
	}

}
