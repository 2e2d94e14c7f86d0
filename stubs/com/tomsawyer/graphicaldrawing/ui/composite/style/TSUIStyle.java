// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.style;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;

public class TSUIStyle {
	/**
	 * Style values are dropped in this stub, unlike the library, which keeps them per element.
	 */
	public void setProperty(TSUIElement element, String key, Object value) {
	}
}
