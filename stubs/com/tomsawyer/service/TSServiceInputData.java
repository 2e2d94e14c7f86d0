// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.service;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout settings by graph and key, written by the layout input tailors. Key "style" holds the
 * style the graph is laid out with (see the tailors' constants); without it, the style is
 * hierarchical.
 */
public class TSServiceInputData {
	private final Map<List<Object>, Object> options = new HashMap<List<Object>, Object>();

	public void setOption(Object graph, String key, Object value) {
		options.put(Arrays.asList(graph, key), value);
	}

	public Object getOption(Object graph, String key) {
		return options.get(Arrays.asList(graph, key));
	}
}
