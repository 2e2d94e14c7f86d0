package com.ez.workspace.analysis.graph.mouseHook;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;

/**
 * This interface provides a set of methods for adding behavior for setting and
 * updating the properties of a selected node or edge
 * 
 */
public interface MouseActionsHookProperties extends MouseActionsHook {
	/**
	 * This method must to the necessary processing for setting the properties of
	 * the specified node
	 * 
	 * @param pNode
	 *            the selected tsNode
	 */
	void makeSelection4Properties(TSENode pNode);

	/**
	 * This method must to the necessary processing for setting the properties of
	 * the specified edge
	 * 
	 * @param pEdge
	 *            the selected edge
	 * @param point
	 *            the point at which the edge was selected for right click
	 */
	void makeSelection4Properties(TSEEdge pEdge, Object point);

	/**
	 * This method must to the necessary processing for setting the properties of
	 * the graph
	 */
	void makeSelection4Properties();

	/**
	 * This method must to the necessary processing for selecting the specified
	 * node
	 * 
	 * @param pNode
	 *            the selected tsNode
	 */
	void makeSelection(TSENode pNode);

	/**
	 * This method must to the necessary processing for selecting the specified
	 * edge
	 * 
	 * @param pEdge
	 *            the selected edge
	 * @param point
	 *            the point at which the edge was selected for right click
	 */
	void makeSelection(TSEEdge pEdge, Object point);

	/**
	 * This method must to the necessary processing for selecting the graph
	 */
	void makeSelection();

	/**
	 * This method checks if the structure selected for properties is part or not
	 * of the currently loaded graph.<br>
	 * Some subclasses may simply return true if they do not need such operations.
	 * 
	 * @param pStructType
	 *            the type of structure that is being edited in properties
	 * @return true if the structure of this given type is part of the currently
	 *         loaded graph, false otherwise
	 */
	boolean containsInput(EZObjectType pStructType);
}
