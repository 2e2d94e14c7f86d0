package com.ez.workspace.analysis.graph.mouseHook;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.TSEHitTesting;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EZMouseTool : implements onMouseClicked and right click action
 *
 */
public class EZMouseTool extends TSEWindowInputTool {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00c2\u00a9 Copyright Northwind Systems 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	private static Logger L = LoggerFactory.getLogger(EZMouseTool.class);

	private MenuManager contextManager = null;

	private List contextItems = null;

	private MouseActionsHook hook = null;

	public EZMouseTool(MouseActionsHook hook) {

		this.hook = hook;

		createContextMenu();
	}

	private void showView(String viewId) {
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				// Always uses the first workbench window, not necessarily the one holding the
				// graph.
				IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
				try {
					window.getActivePage().showView(viewId);
				} catch (PartInitException e) {
					L.error("while activating view: {}", viewId, e);
				}
			}
		});
	}

	/**
	 * Handles clicks on nodes, edges, expanded nodes and the empty graph area.
	 */
	public void onMouseClicked(TSMouseEvent mouseevent) {
		// Every click, including right clicks, first brings the graph view forward, and syncExec
		// blocks until that is done.
		showView("com.ez.analysis.display.view.GraphsView");

		L.debug("mouse clicked {}", this);
		// initialize variables
		TSSwingCanvas canvas = getSwingCanvas();
		TSEHitTesting hitTesting = canvas.getHitTesting();
		TSConstPoint point = getNonalignedWorldPoint(mouseevent);
		// Plain nodes are tested first, then edges, then expanded nodes, so a node drawn over an
		// edge takes the click.
		TSENode node = hitTesting.getNodeAt(point, // location where event occur
				getGraph(), // search within this graph
				true); // select the node
		if (node != null) {
			makeActionOnNode(mouseevent, node);
		} else {
			TSEEdge edge = hitTesting.getEdgeAt(point, getGraph(), true);

			if (edge != null) {
				L.trace("edge clicked: {}", edge);
				// check first for double click and then for single click
				if (!mouseevent.isRightMouseButton()) {
					// A double click also reaches this tool with a count of 2 after the earlier
					// single click, so both the click action and the double click action run.
					if (mouseevent.getClickCount() >= 2) {
						Action action = hook.getDoubleClickAction(edge);
						if (action != null) {
							// start action
							action.run();
						}
					} else if (mouseevent.getClickCount() == 1) {
						Action action = hook.getClickSelection(edge, null);

						if (action != null) {
							// start action
							action.run();
						}
					}
				}

				// add contributors, selected as views contributions, of available right click feature
				if (mouseevent.isRightMouseButton()) {
					// The list is kept in a field because the menu listener reads it later, when
					// the menu is about to show.
					contextItems = hook.getRightClickContributions(edge, null);

					if (contextItems != null && contextItems.size() > 0) {

						// show context menu only if it associated with not null shell
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								Display display = Display.getDefault();

								// The menu is bound to the active shell; without one nothing is
								// shown and only an error is logged.
								Shell shell = display.getActiveShell();
								if (shell == null) {
									L.error("MouseTool : active shell is null");
									return;
								}

								// create the context menu
								Menu menu = contextManager.createContextMenu(shell);
								shell.setMenu(menu);
								// show menu now

								menu.setVisible(true);
							}
						});
					}
				}
			} else { // can be a node
				node = hitTesting.getExpandedNodeAt(point, getGraph(), true);

				if (node != null) {
					L.debug("mouse clicked in an expanded node {}", this);
					makeActionOnNode(mouseevent, node);
				} else {
					L.trace("none of an edge or a node clicked");
					if (!mouseevent.isRightMouseButton()) {
						if (mouseevent.getClickCount() >= 2) {
							Action action = hook.getDoubleClickAction();
							if (action != null) {
								// start action
								action.run();
							}
						} else if (mouseevent.getClickCount() == 1) {
							Action action = hook.getClickSelection();

							if (action != null) {
								// start action
								action.run();
							}
						}
					}

					// add contributors, selected as views contributions, of available right click feature
					if (mouseevent.isRightMouseButton()) {
						makeRightClickMenu();
					}
				}
			}
		}
	}

	/**
	 * Builds the right click menu for the empty graph area; nothing is shown when the hook returns
	 * null or an empty list.
	 */
	public void makeRightClickMenu() {
		contextItems = hook.getRightClickContributions();

		if (contextItems != null && contextItems.size() > 0) {

			// show context menu only if it associated with not null shell
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					Display display = Display.getDefault();

					Shell shell = display.getActiveShell();
					if (shell == null) {
						L.error("MouseTool : active shell is null");
						return;
					}

					// create the context menu
					Menu menu = contextManager.createContextMenu(shell);
					shell.setMenu(menu);
					// show menu now

					menu.setVisible(true);
				}
			});
		}
	}

	/**
	 * Make actions on a node (single or double click)
	 * 
	 * @param mouseevent
	 * @param node
	 */
	private void makeActionOnNode(TSMouseEvent mouseevent, TSENode node) {
		L.trace("mouse clicked: {}", node);
		// check first for double click and then for single click
		if (!mouseevent.isRightMouseButton()) {
			// double click available => really activate it on a node
			if (mouseevent.getClickCount() >= 2) {
				Action action = hook.getDoubleClickAction(node);

				if (action != null) {
					// start action
					action.run();
				}
			} else if (mouseevent.getClickCount() == 1) {
				Action action = hook.getClickSelection(node);

				if (action != null) {
					// start action
					action.run();
				}
			}
		}

		if (mouseevent.isRightMouseButton()) {
			// For nodes the hook gets only the node, unlike the edge case, which also passes
			// context data.
			contextItems = hook.getRightClickContributions(node);

			if (contextItems != null && contextItems.size() > 0) {

				// show context menu only if it associated with not null shell
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						Display display = Display.getDefault();

						Shell shell = display.getActiveShell();
						if (shell == null) {
							L.error("MouseTool : active shell is null");
							return;
						}

						// create the context menu
						Menu menu = contextManager.createContextMenu(shell);
						shell.setMenu(menu);
						// show menu now

						menu.setVisible(true);
					}
				});
			}
		}
	}

	/**
	 * Create the context menu.<br>
	 * Called from the constructor
	 */
	public void createContextMenu() {
		// Create menu manager.
		contextManager = new MenuManager();
		// Without this the manager would keep items from the previous menu and add the new ones
		// after them.
		contextManager.setRemoveAllWhenShown(true);
		contextManager.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager mgr) {
				L.debug("menuAboutToShow!!!!!!!!");
				// Runs at show time, so it uses whatever contextItems held at the last right
				// click.
				fillVariableContextMenu(mgr);
			}
		});
	}

	/**
	 * Fill the context menu with proper contributions.
	 *
	 * @param mgr
	 */
	private void fillVariableContextMenu(IMenuManager mgr) {
		if (contextItems != null) {
			Iterator it = contextItems.iterator();
			while (it.hasNext()) {
				Object objItem = it.next();

				// ContributionItem implements IContributionItem, so both branches add the item the
				// same way; entries of other types are skipped without notice.
				if (objItem instanceof ContributionItem) {
					ContributionItem item = (ContributionItem) objItem;
					mgr.add(item);
				} else if (objItem instanceof IContributionItem) {
					IContributionItem item = (IContributionItem) objItem;
					mgr.add(item);
				}
			}
		}
	}

	/**
	 * prepare for destruction
	 */
	public void clean() {
		// After clean the hook is null, so any later click throws NullPointerException.
		if (contextManager != null) {
			contextManager.dispose();
			contextManager = null;
		}

		contextItems = null;
		hook = null;
	}
}
