package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * Legend information for a graph node type.
 */
public interface IGraphNodeLegendInfo {

	public Class getNodeTypeClass();
	public String getLegendLabel();
	/** Path of node drawing icon*/
	public String getGraphImagePath();
	/** Path of legend node icon*/
	public String getLegendImagePath();
	/** Path of colorbox (square icon) node */
	public String getColorboxImagePath();
	public TSEColor getTSEColor();
	
}
