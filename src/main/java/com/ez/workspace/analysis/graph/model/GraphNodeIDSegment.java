package com.ez.workspace.analysis.graph.model;

import com.ez.internal.id.EZSegment;
import com.tomsawyer.graphicaldrawing.TSENode;

/**
 * This class is used to represent a segment in an EZEntityID that grabs a TSENode.
 */
public class GraphNodeIDSegment extends EZSegment {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00c2\u00a9 Copyright IBM Corp. 2003, 2018.\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
				"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private TSENode node;

	/**
	 *
	 * @param node TSENode represented by this segment.
	 */
	public GraphNodeIDSegment(TSENode node) {
		this.node = node;
	}

	/**
	 * Matches the exact class only; subclasses and supertypes return false.
	 */
	public boolean isOfType(@SuppressWarnings("rawtypes") Class type) {
		if (type.equals(GraphNodeIDSegment.class))
			return true;
		return false;
	}

	public int getNumber() {
		return 0;
	}

	/**
	 * @return the node
	 */
	public TSENode getNode() {
		return node;
	}

	/**
	 * Throws NullPointerException when this segment's node is null. There is no matching hashCode
	 * override, so equal segments may land in different hash buckets.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof GraphNodeIDSegment && this.number == ((GraphNodeIDSegment) obj).number && this.node.equals(((GraphNodeIDSegment) obj).node))
			return true;
		return false;
	}

}
