/*
 * Contract for a holder of a graph and its graph manager, with methods to get, load or replace the
 * graph.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;

import java.util.Map;

public interface GraphModel {
	
	public TSEGraph getGraph();
	
	public TSEGraph loadGraph();
	
	public void setGraph (TSEGraph graph);	
	
	public TSEGraphManager getGraphManager();
	
	public Map getOutForStructView();
}
