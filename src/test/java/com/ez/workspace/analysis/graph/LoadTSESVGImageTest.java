/*
 * Checks the image cache: a found SVG is kept and returned as the same object on the next load,
 * while a missing file gives an image with a null resource that is not kept, so each load tries
 * again.
 */
package com.ez.workspace.analysis.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ez.workspace.icons.LoadSVGImages;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;

import org.junit.jupiter.api.Test;

class LoadTSESVGImageTest {

	@Test
	void imagesFoundAreKeptAndMissingOnesAreTriedAgain() {
		TSESVGImage image = LoadTSESVGImage.loadImage(LoadSVGImages.class, "funnel.svg");
		assertEquals("funnel.svg", image.getResource());
		assertSame(image, LoadTSESVGImage.loadImage(LoadSVGImages.class, "funnel.svg"));
		TSESVGImage missing = LoadTSESVGImage.loadImage(LoadSVGImages.class, "missing.svg");
		assertNull(missing.getResource());
		assertNotSame(missing, LoadTSESVGImage.loadImage(LoadSVGImages.class, "missing.svg"));
		// The annotations decoration image must load as well.
		assertNotNull(LoadTSESVGImage.getAnnotsDecorationImage().getImage());
	}
}
