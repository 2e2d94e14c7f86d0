package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.TSEGraph;

/**
 * The graph an {@link com.ez.workspace.analysis.graph.AnalysisGraphManager} makes for its
 * analysis graph type.
 */
public class AnalysisGraph extends TSEGraph {
}
