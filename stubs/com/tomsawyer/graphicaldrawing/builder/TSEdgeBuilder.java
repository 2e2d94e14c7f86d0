// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeEdgeUI;

import java.util.HashMap;
import java.util.Map;

/** The drawing and the default attribute values a graph manager gives its edges. */
public class TSEdgeBuilder {
	private final TSCompositeEdgeUI edgeUI = new TSCompositeEdgeUI();
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public Object getEdgeUI() {
		return edgeUI;
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}
}
