/*
 * Highlights a path of nodes on a Tom Sawyer graph by colouring the edges between consecutive
 * nodes red. It stores those edges on the graph manager so the next call can turn them back to
 * black. markPath drives the cycle: unmarkOldPath reads the edge list stored under
 * SELECTED_EDGES_PATH, then markNewPath colours the new edges and stores them with the path id.
 */
package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.util.ArrayList;
import java.util.List;

public class InventoryPathUtils {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00c2\u00a9 Copyright IBM Corp. 2003, 2018.\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
				"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static final String SELECTED_EDGES_PATH = "SELECTED_TS_EDGES_PATH";
	public static final String PATHID				= "PATH_ID";
	public static final String NODES_PATH 			= "PATH_TS_NODES";
	public static final String PATH_PREFIX 			= "path_prefix";
	
	/**
	 * The member must carry a NODES_PATH list, since markNewPath reads its size. Its PATHID is
	 * copied onto the graph manager and then removed from the member.
	 */
	public static void markPath(TSGraphMember member){
		TSEGraph graph = (TSEGraph) member.getOwnerGraph();
		TSEGraphManager graphManager =  (TSEGraphManager) graph.getOwnerGraphManager();
		unmarkOldPath(graphManager);

		// check if Inventory-path (list of TSENodes)
		@SuppressWarnings("unchecked")
		List <TSENode> tsnodes = (List<TSENode>) member.getAttributeValue(NODES_PATH);
		Integer pathid = (Integer) member.getAttributeValue(PATHID);
		markNewPath(graphManager,tsnodes,pathid);

		// empty the PathID
		member.removeAttribute(PATHID);
	}

	@SuppressWarnings("unchecked")
	public static void markNewPath(TSEGraphManager graphManager,List <TSENode> tsnodes, Integer pathid){
		List edgesList = new ArrayList<TSEdge>();
		TSEdge edge  = null;
		// Walks consecutive pairs, so n nodes give n-1 lookups: nodes A, B, C check A-B and B-C.
		// Pairs with no edge are skipped, and a list of zero or one node colours nothing but still
		// stores an empty list.
		for (int i=0; i<tsnodes.size()-1; i++){
			edge = graphManager.getMainDisplayGraph().getEdge(tsnodes.get(i), tsnodes.get(i+1));
			if ( edge != null){
				edgesList.add(edge);
				// colorize Inventory Path edges in red
				edge.setAttribute("Color", TSEColor.red);
			}
		}

		// now applied to graph objects.
		TSSwingCanvas canvas = (TSSwingCanvas ) graphManager.getCurrentCanvas();
		// Only the recoloured edges are invalidated and repainted, not the whole canvas.
		canvas.addInvalidRegion(edgesList);
		canvas.updateInvalidRegion(true);

		// keep graph selected edges
		graphManager.setAttribute(SELECTED_EDGES_PATH, edgesList);
		graphManager.setAttribute(PATHID, pathid);
	}

	@SuppressWarnings("unchecked")
	public static void unmarkOldPath(TSEGraphManager graphManager){
		List <TSEdge> oldEdgesList = (List <TSEdge>) graphManager.getAttributeValue(SELECTED_EDGES_PATH);
		TSSwingCanvas canvas = (TSSwingCanvas ) graphManager.getCurrentCanvas();

		if( oldEdgesList != null){
			for(TSEdge e:oldEdgesList){
				// restore Inventory Path edges Color to black
				e.setAttribute("Color", TSEColor.black);
			}
			// force update
			canvas.addInvalidRegion(oldEdgesList);
			canvas.updateInvalidRegion(true);
		}
	}
}
