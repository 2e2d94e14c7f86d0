/*
 * Extends the library hiding manager so that registered listeners hear about edges and nodes being
 * hidden or unhidden. Outside a group, each callback tells every listener about one element at
 * once. Between startEventGroup and endEventGroup, the callbacks queue elements in four lists
 * instead, and endEventGroup delivers them as batches and then empties the lists. endEventGroup
 * also resets the group source to null.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.TSDNode;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.complexity.TSEHidingManager;

import java.util.ArrayList;
import java.util.List;

public class EZNodeHidingManager extends TSEHidingManager {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor"
	    + "\n5737-B16"
	    + "\nÂ© Copyright Sample Vendor 2003, 2018."
	    + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
	    + "\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	private List<EZHidingListener> listeners = new ArrayList<EZHidingListener>();

	/**
	 * While true, the on*Hidden/on*Unhidden callbacks queue their element instead of notifying
	 * listeners.
	 */
	private boolean group = false;
	private List<TSDEdge> hiddenEdges = new ArrayList<TSDEdge>();
	private List<TSDEdge> unHiddenEdges = new ArrayList<TSDEdge>();
	private List<TSDNode> hiddenNodes = new ArrayList<TSDNode>();
	private List<TSDNode> unHiddenNodes = new ArrayList<TSDNode>();
	/**
	 * Set only through setGroupSource; endEventGroup resets it to null.
	 */
	private String groupSource;

	public EZNodeHidingManager(TSEGraphManager graphManager) {
		super(graphManager);
	}

	public void startEventGroup() {
		group = true;
	}

	public void endEventGroup() {
		notifyGroup();
		groupSource = null;
		group = false;
	}

	/**
	 * Gives each listener its own copy of each list, in this order: hidden edges, unhidden edges,
	 * hidden nodes, unhidden nodes. A list is cleared only after every listener has received it,
	 * so a listener gets an empty list when nothing of that kind was queued.
	 */
	private void notifyGroup() {
		for (EZHidingListener listener : listeners) {
			listener.edgesHidden(new ArrayList<TSDEdge>(hiddenEdges));
		}
		hiddenEdges.clear();
		for (EZHidingListener listener : listeners) {
			listener.edgesUnHidden(new ArrayList<TSDEdge>(unHiddenEdges));
		}
		unHiddenEdges.clear();
		for (EZHidingListener listener : listeners) {
			listener.nodesHidden(new ArrayList<TSDNode>(hiddenNodes));
		}
		hiddenNodes.clear();
		for (EZHidingListener listener : listeners) {
			listener.nodesUnHidden(new ArrayList<TSDNode>(unHiddenNodes));
		}
		unHiddenNodes.clear();

	}

	public void add(EZHidingListener listener) {
		// Null listeners are ignored, but a listener added twice is notified twice.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void remove(EZHidingListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onEdgeHidden(TSDEdge edge) {
		// The superclass handles the edge before any listener is notified or the edge is queued.
		super.onEdgeHidden(edge);
		if (!group) {
			for (EZHidingListener listener : listeners) {
				listener.edgeHidden(edge);
			}
		} else {
			hiddenEdges.add(edge);
		}
	}

	@Override
	public void onEdgeUnhidden(TSDEdge edge) {
		super.onEdgeUnhidden(edge);
		if (!group) {
			for (EZHidingListener listener : listeners) {
				listener.edgeUnhidden(edge);
			}
		} else {
			unHiddenEdges.add(edge);
		}
	}

	@Override
	public void onNodeHidden(TSDNode node) {
		super.onNodeHidden(node);
		if (!group) {
			for (EZHidingListener listener : listeners) {
				listener.nodeHidden(node);
			}
		} else {
			hiddenNodes.add(node);
		}
	}

	@Override
	public void onNodeUnhidden(TSDNode node) {
		super.onNodeUnhidden(node);
		if (!group) {
			for (EZHidingListener listener : listeners) {
				listener.nodeUnidden(node);
			}
		} else {
			unHiddenNodes.add(node);
		}
	}

	public String getGroupSource() {
		return groupSource;
	}

	public void setGroupSource(String groupSource) {
		this.groupSource = groupSource;
	}



}
