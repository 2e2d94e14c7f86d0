package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graph.TSGraphMember;

/**
 * An element of the analysis model: its name, the graph member that shows it and its parent.
 */
public abstract class Model {

	protected String name;
	protected TSGraphMember node;
	/**
	 * The model element this one belongs to.
	 */
	protected Model parent;
}
