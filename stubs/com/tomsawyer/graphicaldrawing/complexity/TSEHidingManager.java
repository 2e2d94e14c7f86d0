// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.complexity;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.drawing.complexity.events.TSComplexityChangeEvent;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

/** Hiding manager of a drawing: tells the event manager about hidden and shown edges. */
public class TSEHidingManager extends TSHidingManager {
	public TSEHidingManager(TSEGraphManager graphManager) {
		super(graphManager);
	}

	public static TSHidingManager getManager(TSEGraphManager graphManager) {
		return graphManager.getHidingManager();
	}

	/** Hides the selected nodes and edges of every graph. */
	public void hideSelected() {
		List<TSGraph> graphs = new ArrayList<TSGraph>(graphManager.graphs());
		if (graphManager.queryIntergraph() != null) {
			graphs.add(graphManager.queryIntergraph());
		}
		List nodes = new ArrayList(), edges = new ArrayList();
		for (TSGraph graph : graphs) {
			for (Object n : graph.nodes()) {
				if (((TSENode) n).isSelected()) {
					nodes.add(n);
				}
			}
			for (Object e : graph.edges()) {
				if (((TSEEdge) e).isSelected()) {
					edges.add(e);
				}
			}
		}
		hide(nodes, edges);
	}

	@Override
	public void onEdgeHidden(TSDEdge edge) {
		((TSEGraphManager) graphManager).getEventManager().fireEvent(new TSComplexityChangeEvent(edge, TSComplexityChangeEvent.EDGE_HIDDEN));
	}

	@Override
	public void onEdgeUnhidden(TSDEdge edge) {
		((TSEGraphManager) graphManager).getEventManager().fireEvent(new TSComplexityChangeEvent(edge, TSComplexityChangeEvent.EDGE_SHOWN));
	}
}
