// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds named attributes for graph managers, graphs, nodes and edges. */
public abstract class TSGraphObject {
	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttributeValue(String name) {
		return attributes.get(name);
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	public List<String> getAttributeNames() {
		return new ArrayList<String>(attributes.keySet());
	}
}
