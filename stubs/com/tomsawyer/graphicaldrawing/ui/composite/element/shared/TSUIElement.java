// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import com.tomsawyer.util.shared.TSProperty;

import java.util.HashMap;
import java.util.Map;

/** A part of a composite node or edge drawing. */
public abstract class TSUIElement {
	private String name;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	protected TSUIElement() {
	}

	protected TSUIElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProperty(TSProperty property) {
		properties.put(property.getName(), property.getValue());
	}
}
