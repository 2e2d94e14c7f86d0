// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeNodeUI;

import java.util.HashMap;
import java.util.Map;

/** The drawing and the default attribute values a graph manager gives its nodes. */
public class TSDefaultNodeBuilder {
	private TSCompositeNodeUI nodeUI = new TSCompositeNodeUI();
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public void setNodeUI(TSCompositeNodeUI nodeUI) {
		this.nodeUI = nodeUI;
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}
}
