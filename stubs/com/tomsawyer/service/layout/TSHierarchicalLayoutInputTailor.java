// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.service.layout;

import com.tomsawyer.service.TSServiceInputData;

public class TSHierarchicalLayoutInputTailor extends TSLayoutInputTailor {
	public TSHierarchicalLayoutInputTailor(TSServiceInputData inputData) {
		super(inputData, HIERARCHICAL);
	}

	public void setLevelDirection(int direction) {
		set("levelDirection", direction);
	}

	public void setLevelAlignment(int alignment) {
		set("levelAlignment", alignment);
	}

	public void setOrthogonalRouting(boolean orthogonal) {
		set("orthogonalRouting", orthogonal);
	}

	public void setConstantHorizontalSpacingBetweenNodes(double spacing) {
		set("horizontalNodeSpacing", spacing);
	}

	public void setConstantVerticalSpacingBetweenNodes(double spacing) {
		set("verticalNodeSpacing", spacing);
	}

	public void setHorizontalSpacingBetweenEdges(double spacing) {
		set("horizontalEdgeSpacing", spacing);
	}

	public void setVerticalSpacingBetweenEdges(double spacing) {
		set("verticalEdgeSpacing", spacing);
	}

	public void setVariableLevelSpacing(boolean variable) {
		set("variableLevelSpacing", variable);
	}
}
