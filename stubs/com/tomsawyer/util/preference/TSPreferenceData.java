// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.util.preference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Option values by owner (an element, a name, or null for the whole drawing) and key. */
public class TSPreferenceData implements Cloneable {
	private HashMap<List<Object>, Object> options = new HashMap<List<Object>, Object>();

	public void setOption(Object owner, String key, Object value) {
		options.put(Arrays.asList(owner, key), value);
	}

	public Object getValue(Object owner, String key) {
		return options.get(Arrays.asList(owner, key));
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		TSPreferenceData copy = (TSPreferenceData) super.clone();
		copy.options = new HashMap<List<Object>, Object>(options);
		return copy;
	}
}
