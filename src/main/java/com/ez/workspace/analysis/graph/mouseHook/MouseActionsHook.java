package com.ez.workspace.analysis.graph.mouseHook;

import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.List;

import org.eclipse.jface.action.Action;

/**
 *         
 *         This interface provides a set of methods for adding contributions on
 *         different mouse actions on specific graph elements: nodes, edges, the
 *         graph.
 * 
 */
public interface MouseActionsHook {

	/**
	 * This method provides the list of contributions (Action/SubContributions,
	 * etc) that must be added onto the right-click context menu for this node.<br>
	 * 
	 * @param node
	 *            a tsNode in the graph
	 * @return a list of contributions (Action/SubContributions, etc) to be added
	 *         in the context menu for this node
	 */
	List getRightClickContributions(TSENode node);

	/**
	 * This method provides the list of contributions (Action/SubContributions,
	 * etc) that must be added onto the right-click context menu for this edge.<br>
	 * 
	 * @param edge
	 *            an edge in the graph
	 * @param point
	 *            the point at which the edge was selected for right click
	 * @return a list of contributions (Action/SubContributions, etc) to be added
	 *         in the context menu for this edge
	 */
	List getRightClickContributions(TSEEdge edge, Object point);
	
	/**
	 * This method provides the list of contributions (Action/SubContributions,
	 * etc) that must be added onto the right-click context menu for this element.<br>
	 * 
	 * @param graphElement
	 *            an inner element of the graph
	 * @return a list of contributions (Action/SubContributions, etc) to be added
	 *         in the context menu for this element
	 */
	List getRightClickContributions(GraphInnerElement graphElement);

	/**
	 * This method provides the list of contributions (Action/SubContributions,
	 * etc) that must be added onto the right-click context menu for this graph.<br>
	 * 
	 * @return a list of contributions (Action/SubContributions, etc) to be added
	 *         in the context menu for this graph
	 */
	List getRightClickContributions();

	/**
	 * This method provides a reference to an Eclipse action, over a node, that
	 * will be executed on a double click
	 * 
	 * @param node
	 * @return an Action to be executed on double-click
	 */
	Action getDoubleClickAction(TSENode node);

	/**
	 * This method provides a reference to an Eclipse action, over an edge, that
	 * will be executed on a double click
	 * 
	 * @param edge
	 * @return an Action to be executed on double-click
	 */
	Action getDoubleClickAction(TSEEdge edge);

	/**
	 * This method provides a reference to an Eclipse action, over the graph, that
	 * will be executed on a double click
	 * 
	 * @return an Action to be executed on double-click
	 */
	Action getDoubleClickAction();

	/**
	 * This method provides a reference to an Eclipse action, over a node, that
	 * will be executed on a click
	 * 
	 * @param node
	 * @return an Action to be executed on click
	 */
	Action getClickSelection(TSENode node);

	/**
	 * This method provides a reference to an Eclipse action, over an edge, that
	 * will be executed on a click
	 * 
	 * @param edge
	 * @return an Action to be executed on click
	 */
	Action getClickSelection(TSEEdge edge, Object point);

	/**
	 * This method provides a reference to an Eclipse action, over the graph, that
	 * will be executed on a click
	 * 
	 * @return an Action to be executed on click
	 */
	Action getClickSelection();

	/**
	 * Disposes this MouseActionsHook.
	 */
	void dispose();
}
