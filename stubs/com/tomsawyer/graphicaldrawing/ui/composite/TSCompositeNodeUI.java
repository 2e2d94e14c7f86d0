// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.style.TSUIStyle;

public class TSCompositeNodeUI {
	private final TSUIStyle style = new TSUIStyle();

	/**
	 * The root element is dropped in this stub, unlike the library, whose node UI draws it.
	 */
	public void setRootElement(TSUIElement rootElement) {
	}

	public TSUIStyle getStyle() {
		return style;
	}
}
