// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graphicaldrawing.builder.TSDefaultNodeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.complexity.TSEHidingManager;

/** Graph manager of drawn graphs: the main display graph, the canvas showing it, events. */
public class TSEGraphManager extends TSGraphManager {
	private TSEGraph mainDisplayGraph;
	private TSBaseCanvasInterface currentCanvas;
	private TSHidingManager hidingManager;
	private final TSEEventManager eventManager = new TSEEventManager();

	@Override
	public TSGraph newGraph(int type) {
		return new TSEGraph();
	}

	public TSEGraph getMainDisplayGraph() {
		return mainDisplayGraph;
	}

	public void setMainDisplayGraph(TSEGraph graph) {
		mainDisplayGraph = graph;
	}

	public TSBaseCanvasInterface getCurrentCanvas() {
		return currentCanvas;
	}

	public void setCurrentCanvas(TSBaseCanvasInterface canvas) {
		currentCanvas = canvas;
	}

	/**
	 * Ignored in this stub; the library keeps it for new nodes.
	 */
	public void setNodeBuilder(TSDefaultNodeBuilder nodeBuilder) {
	}

	/**
	 * Likewise ignored; the library keeps it for new edges.
	 */
	public void setEdgeBuilder(TSEdgeBuilder edgeBuilder) {
	}

	public TSHidingManager getHidingManager() {
		if (hidingManager == null) {
			hidingManager = new TSEHidingManager(this);
		}
		return hidingManager;
	}

	public TSEEventManager getEventManager() {
		return eventManager;
	}
}
