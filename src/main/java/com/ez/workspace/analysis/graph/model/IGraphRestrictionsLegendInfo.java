/*
 * Supplies a restriction's legend label and legend icon path.
 */
package com.ez.workspace.analysis.graph.model;

public interface IGraphRestrictionsLegendInfo {
	public String getLegendLabel();
	public String getLegendImagePath();
}
