// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeNodeUI;

public class TSDefaultNodeBuilder {
	public void setNodeUI(TSCompositeNodeUI nodeUI) {
	}

	public void setAttribute(String name, Object value) {
	}
}
