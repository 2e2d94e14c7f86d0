// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import java.util.ArrayList;
import java.util.List;

public class TSPolygonUIElement extends TSUIElement {
	private final List<TSUIElementPoint> points = new ArrayList<TSUIElementPoint>();

	public TSPolygonUIElement(String name) {
	}

	public List<TSUIElementPoint> getPoints() {
		return points;
	}
}
