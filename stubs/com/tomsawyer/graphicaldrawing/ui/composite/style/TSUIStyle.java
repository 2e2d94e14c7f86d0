// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.style;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Style values by element and key; a value in angle brackets names an attribute of the member drawn. */
public class TSUIStyle {
	private final Map<List<Object>, Object> properties = new HashMap<List<Object>, Object>();

	public void setProperty(TSUIElement element, String key, Object value) {
		properties.put(Arrays.asList(element, key), value);
	}
}
