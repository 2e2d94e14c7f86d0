/*
 * Contract for telling whether a node is expandable and loading its subnodes on demand.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.TSENode;

public interface GraphHandler {

	boolean isExpandableNode(TSENode node);
	
	boolean needsLoadSubnodes(TSENode node);	
	
	void loadSubnodes(TSENode node);
	
}
