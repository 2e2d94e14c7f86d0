/*
 * Supplies an edge type's legend label, legend icon path and color.
 */
package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public interface IGraphEdgeLegendInfo {
	 public String getLegendLabel();
	 public String getLegendImagePath();
	 public TSEColor getTSEColor();
}
