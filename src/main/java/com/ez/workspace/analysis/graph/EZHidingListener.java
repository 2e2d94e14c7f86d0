package com.ez.workspace.analysis.graph;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.TSDNode;

import java.util.List;

/**
 * A listener to be notified about hiding changes in a node hiding manager
 *
 */
public interface EZHidingListener {

	/**
	 * Notifies that edge was hidden
	 * @param edge
	 */
	void edgeHidden(TSDEdge edge);

	/**
	 * Notifies that edge was unhidden
	 * @param edge
	 */
	void edgeUnhidden(TSDEdge edge);

	/**
	 * Notifies that node was hidden
	 * @param node
	 */
	void nodeHidden(TSDNode node);

	/**
	 * Notifies that node was unhidden
	 * @param node
	 */
	void nodeUnidden(TSDNode node);

	/**
	 * Notifies that multiple edges were hidden
	 * @param edges
	 */
	void edgesHidden(List<TSDEdge> edges);

	/**
	 * Notifies that multiple edges were unhidden
	 * @param edges
	 */
	void edgesUnHidden(List<TSDEdge> edges);

	/**
	 * Notifies that multiple nodes were hidden
	 * @param nodes
	 */
	void nodesHidden(List<TSDNode> nodes);

	/**
	 * Notifies that multiple nodes were unhidden
	 * @param nodes
	 */
	void nodesUnHidden(List<TSDNode> nodes);
}
