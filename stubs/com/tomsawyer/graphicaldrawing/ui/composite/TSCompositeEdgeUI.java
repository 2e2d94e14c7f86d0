// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSGroupUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;

/** An edge drawing; its root group starts empty, for callers to add decorations. */
public class TSCompositeEdgeUI {
	private final TSGroupUIElement rootElement = new TSGroupUIElement("root");

	public TSUIElement getRootElement() {
		return rootElement;
	}
}
