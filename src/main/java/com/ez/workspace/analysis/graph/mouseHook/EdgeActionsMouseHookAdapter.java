/*
 * Gives a null-returning or empty default for each hook method it overrides, so a subclass
 * overrides only the edge or background behaviour it needs. Null means no action and no menu
 * items, since the mouse tool null-checks before running an action or opening a menu.
 */
package com.ez.workspace.analysis.graph.mouseHook;

import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.tomsawyer.graphicaldrawing.TSEEdge;

import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * Allows to easy extends without force the implementation of all methods.<br>
 * Null methods are implemented.
 * 
 *
 */
public abstract class EdgeActionsMouseHookAdapter implements
		MouseActionsHookProperties {

	/**
	 * Null means no context menu entries for this edge; contextData is ignored here.
	 */
	@Override
	public List getRightClickContributions(TSEEdge edge, Object contextData) {
		return null;
	}

	@Override
	public Action getDoubleClickAction(TSEEdge edge) {
		return null;
	}

	@Override
	public Action getClickSelection(TSEEdge edge, Object contextData) {
		return null;
	}

	/**
	 * Does nothing by default; override to react when an edge becomes selected.
	 */
	@Override
	public void makeSelection(TSEEdge edge, Object contextData) {
	}

	@Override
	public List getRightClickContributions() {
		return null;
	}

	@Override
	public Action getDoubleClickAction() {
		return null;
	}

	@Override
	public Action getClickSelection() {
		return null;
	}

	@Override
	public void makeSelection() {
	}

	@Override
	public void makeSelection4Properties() {
	}

	/**
	 * Returns null for any element, so inner graph elements get no menu unless overridden.
	 */
	@Override
	public List getRightClickContributions(GraphInnerElement element) {
		return null;
	}
	
	

	@Override
	public void makeSelection4Properties(TSEEdge edge, Object contextData) {
	}

}
