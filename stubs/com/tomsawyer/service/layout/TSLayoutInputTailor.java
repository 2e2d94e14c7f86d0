// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.service.layout;

import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.service.TSServiceInputData;

/** Records the layout style and options of one graph in the input data. */
public class TSLayoutInputTailor {
	public static final int HIERARCHICAL = 1;
	public static final int ORTHOGONAL = 2;
	public static final int SYMMETRIC = 3;
	public static final int CIRCULAR = 4;
	private final TSServiceInputData inputData;
	private final int style;
	private TSGraph graph;

	public TSLayoutInputTailor(TSServiceInputData inputData) {
		this(inputData, HIERARCHICAL);
	}

	protected TSLayoutInputTailor(TSServiceInputData inputData, int style) {
		this.inputData = inputData;
		this.style = style;
	}

	public void setGraph(TSGraph graph) {
		this.graph = graph;
	}

	public void setAsCurrentLayoutStyle() {
		set("style", style);
	}

	public void setKeepNodeSizes(boolean keep) {
		set("keepNodeSizes", keep);
	}

	protected void set(String key, Object value) {
		inputData.setOption(graph, key, value);
	}
}
