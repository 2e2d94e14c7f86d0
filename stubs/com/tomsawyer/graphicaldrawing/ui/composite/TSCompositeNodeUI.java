// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.style.TSUIStyle;

/** A node drawing made of elements under one root, with the style values of the elements. */
public class TSCompositeNodeUI {
	private TSUIElement rootElement;
	private final TSUIStyle style = new TSUIStyle();

	public TSUIElement getRootElement() {
		return rootElement;
	}

	public void setRootElement(TSUIElement rootElement) {
		this.rootElement = rootElement;
	}

	public TSUIStyle getStyle() {
		return style;
	}
}
