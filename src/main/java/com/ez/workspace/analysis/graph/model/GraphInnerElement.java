package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graph.TSGraphMember;

import java.util.ArrayList;
import java.util.List;

/**
 * GrapInnerElements represent small entities within the graph : Class, Methods, Tables...
 */
public class GraphInnerElement extends Model {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00c2\u00a9 Copyright IBM Corp. 2003, 2018.\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
				"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	protected List<GraphInnerElement> elems = new ArrayList<GraphInnerElement>();
	
	public GraphInnerElement() {}

	public GraphInnerElement(String name, TSGraphMember node) {
		this();
		this.name = name;
		this.node = node;
	}

	/**
	 * @return the elems
	 */
	public List<GraphInnerElement> getElems() {
		return elems;
	}
	
	/**
	 * Add a new elem and make this element its parent
	 * @param elem
	 */
	public void addElem(GraphInnerElement elem) {
		elems.add(elem);
		elem.parent = this;
	}
}
