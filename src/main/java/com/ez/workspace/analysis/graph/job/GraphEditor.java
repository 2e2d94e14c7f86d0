package com.ez.workspace.analysis.graph.job;

import com.ez.workspace.analysis.graph.EZNodeHidingManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.complexity.TSEHidingManager;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * GraphEditor : the class defining all basic operations for editing the topology
 * of the graph (i.e. the edition of nodes and edges)
 */
public class GraphEditor {
	/**
	 * copyright
	 */	
	public static final String COPYRIGHT = 
		  "\n\nLicensed Materials - Property of Acme"
		+ "\n5737-B16"
		+ "\n\u00c2\u00a9 Copyright Acme Inc. 2003, 2018."
	 	+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
		+ "\nrestricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

	/**
	 * Values for the type argument of the IN and OUT action state queries.
	 */
	public final static int VISIBLE_EDGE = 0;
	public final static int HIDDEN_EDGE = 1;

/**
 * Unhide the hidden edges in a graph with the improved EZ Hiding Manager.
 * Constraints are that each edge must have their endpoints to belong to 
 * the current graph of the canvas.
 * @param graphManager graphManager
 * @param canvas TSE canvas
 * @param graphInfo AG GraphInfo
 * @param graphModel AG model 
 */
	public static void showAllEdges(TSEGraphManager graphManager,
			TSSwingCanvas canvas,
			GraphInfo graphInfo, AbstractAnalysisGraphModel graphModel ) {
		showAllEdges(graphManager, canvas,
				(TSEOverviewComponent) graphInfo.getOverviewComponent(),
				canvas.getGraph());
	}
		
/*
 * Unhide the edges of a graph with the improved EZ Hiding Manager.
 * Constraints are that each edge must have their endpoints to belong to 
 * the given graph.
 * Update graph's visibility.
 */
	public static void showAllEdges(TSEGraphManager graphManager, 
			TSSwingCanvas canvas,
			TSEOverviewComponent overview,
			TSEGraph graph) {
		
		EZNodeHidingManager hidingManager = (EZNodeHidingManager) graphManager.getHidingManager();
		
		// collect the hidden objects of the graph
		hidingManager.getHiddenObjects(graph);
		// The group source is set after collecting the hidden objects, which this method reads
		// back through the result lists.
		hidingManager.setGroupSource("flag");
		List rnodes = hidingManager.getResultNodeList();
		List redges = hidingManager.getResultEdgeList();
		
		// only show edges whose endpoints belong to the graph
		List toShow = new ArrayList();
		for (Iterator rit = redges.iterator(); rit.hasNext();) {
			TSEdge edge = (TSEdge)rit.next();
			// Edges with an endpoint outside the graph are skipped; unhiding them here would
			// require the endpoint's graph to be visible too.
			if (graph.contains(edge.getSourceNode()) &&
				graph.contains(edge.getTargetNode()))
					toShow.add(edge);
		}
		// also show the disconnected edges of the intergraph
		TSEGraph intergraph = (TSEGraph) graphManager.queryIntergraph();
		if (intergraph != null) {
			List intergraphEdges = 
				(intergraph.hideOrHideFromGraph != null) ? intergraph.hideOrHideFromGraph.disconnectedEdges() : null;
			if (intergraphEdges != null)
				toShow.addAll(intergraphEdges);
		}
		
		hidingManager.startEventGroup();
		hidingManager.unhide(null, toShow, true);

		// Restore meta edges if needed to display the collapsed groups that are visible
		GraphAnalysisJob.createMetaEdges(graphManager);
		
		hidingManager.endEventGroup();

		// Nodes are appended only for repainting; they were not part of the unhide call.
		toShow.addAll(rnodes);
		canvas.addInvalidRegion(toShow);

		canvas.updateInvalidRegion(true);
		if (overview != null) overview.updateOverview();
	}
	
/*
 * Unhide the hidden nodes of a graph with the improved EZ Hiding Manager.
 * This time only the nodes are shown.
 */
	public static void showAllNodes(TSEGraphManager graphManager, 
			TSSwingCanvas canvas,
			TSEOverviewComponent overview,
			TSEGraph graph) {
		EZNodeHidingManager hidingManager = (EZNodeHidingManager) graphManager.getHidingManager();
		
		// collect the hidden objects of the graph
		hidingManager.getHiddenObjects(graph);
		hidingManager.setGroupSource("flag");
		List toShow = hidingManager.getResultNodeList();
		
		hidingManager.startEventGroup();
		// Only nodes are passed; hidden edges stay hidden.
		hidingManager.unhide(graph, toShow, null, true);
		hidingManager.endEventGroup();
		
		canvas.addInvalidRegion(toShow);
		canvas.updateInvalidRegion(true);
		if (overview != null) overview.updateOverview();
	}	
	
/**
 * Hide all edges in the graph of the canvas.
 * @param graphManager graphManager
 * @param canvas TSE canvas
 * @param graphInfo AG GraphInfo
 * @param graphModel AG model 
 */	
	public static void hideAllEdges (TSEGraphManager graphManager, 
			TSSwingCanvas canvas,
			GraphInfo graphInfo, AbstractAnalysisGraphModel graphModel ) {
		hideAllEdges(graphManager, canvas,
				(TSEOverviewComponent) graphInfo.getOverviewComponent(),
				canvas.getGraph());
	}

/*
 * Hide all edges in the graph and the edges of the intergraph.
 */
	public static void hideAllEdges (TSEGraphManager graphManager, 
			TSSwingCanvas canvas,
			TSEOverviewComponent overview,
			TSEGraph graph) {
		EZNodeHidingManager hideManager = (EZNodeHidingManager) graphManager.getHidingManager();
		
		// edges of the graph
		List edges = graph.buildEdges(1);
		
		// edges of the intergraph
		TSGraph intergraph = graphManager.queryIntergraph();
		if (intergraph != null) {
			List intergraphEdges = intergraph.buildEdges(18);
			if (intergraphEdges != null)
				edges.addAll(intergraphEdges);
		}

		hideManager.startEventGroup();
		hideManager.setGroupSource("flag");
		hideManager.hide(null, edges);
		hideManager.endEventGroup();
		
		canvas.addInvalidRegion(edges);
		canvas.updateInvalidRegion(true);
		if (overview != null) overview.updateOverview();
	}
	
/*
 * Hide the forward path of the current node.
 * The object is not moved when hiding: the invalid region updated
 * are the nodes of the forward path (included the starting node) 
 * and the hidden edges.
 */	
	public static void hideForwardPath(TSENode node, 
			                           TSEGraphManager graphManager, 
			                           TSSwingCanvas canvas,
			                           GraphInfo graphInfo) {
		EZNodeHidingManager hidingManager = (EZNodeHidingManager) graphManager.getHidingManager();
		List nodes = new ArrayList();
		List edges = new ArrayList();
		
		// get all descendants
		node.findChildren(nodes, edges, -2L);
				
		List tempNodes = new ArrayList();
		List workNodes = new ArrayList();
		// Only workNodes are hidden, but all collected edges are hidden and every descendant is
		// repainted, so a node with an outside parent stays visible while its incoming path edges
		// disappear.
		workNodes.addAll(nodes);
		
		// keeps only the descendants that are reached from the starting node alone
		boolean end = false;
		while (!end) {
			end = true;
			tempNodes.clear();
			tempNodes.addAll(workNodes);
			workNodes.clear();
			
			for (Iterator nIt = tempNodes.iterator(); nIt.hasNext();) {
				TSENode cnode = (TSENode)nIt.next();
				
				// checks whether the node has a parent outside the kept nodes
				boolean out = false;
				for (Iterator eIt = cnode.inEdges().iterator(); eIt.hasNext(); ) {
					TSEdge cedge = (TSEdge)eIt.next();
					TSNode sourceNode = cedge.getSourceNode();
					// A node survives a round only if every parent is the starting node or was
					// kept in the previous round; dropping one node can expose another, so rounds
					// repeat until one drops nothing. Example: A->B, A->C, X->C with A the start:
					// C is dropped, B is kept.
					if (node != sourceNode && !tempNodes.contains(sourceNode)) {	
						out = true;
						end = false;
						break;
					}
				}
				if (!out)
					workNodes.add(cnode);
			}
		}

		hidingManager.startEventGroup();
		hidingManager.hide(workNodes, edges);
		hidingManager.endEventGroup();
		
		List all = new ArrayList ();
		all.addAll(nodes);
		all.add(node);
		all.addAll(edges);
		canvas.addInvalidRegion(all);
		canvas.updateInvalidRegion(true);
		
		((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}
	
/*
 * Show the forward path of the current node.
 * The invalid region updated are the nodes of the forward path
 * (included the starting node) and the shown edges.
 * Returns the list of the updated nodes (those updated to create the
 * forward path).
 */	
	public static List showForwardPath(TSENode node, 
									   boolean showAllNodes,
			                           TSEGraphManager graphManager, 
			                           TSSwingCanvas canvas,
			                           GraphInfo graphInfo,
			                           AbstractAnalysisGraphModel graphModel) {
		List result = new ArrayList();
		EZNodeHidingManager hidingManager = (EZNodeHidingManager) graphManager.getHidingManager();
		
		// breadth first more or less
		List<TSENode> wNodes = new ArrayList<TSENode>();
		List wEdges = new ArrayList();
		List vNodes = new ArrayList();
		List invNodes = new ArrayList();
		TSENode cNode;
		TSEdge tmpEdge;
		
		// adds the starting node
		wNodes.add(node);
		vNodes.add(node);
		List edges = new ArrayList();
		
		hidingManager.startEventGroup();

		while (!wNodes.isEmpty()) {
			cNode = wNodes.remove(0);
			wEdges.clear();
			
			// the hidden outgoing edges of the node
			List edgeList = new ArrayList();
			hidingManager.findHiddenIncidentOutgoingEdgeList(cNode);
			edgeList = hidingManager.getResultEdgeList();
			wEdges.addAll(edgeList);
			
			// the visible outgoing edges of the node
			edgeList = cNode.buildOutEdges(1); 
			wEdges.addAll(edgeList);
			for (Iterator eIt = wEdges.iterator(); eIt.hasNext();) {
				tmpEdge = (TSEdge)eIt.next();
				TSENode tNode = (TSENode)tmpEdge.getTargetNode();
				
				// vNodes records every node ever queued, so a cycle in the graph cannot queue a
				// node twice and the loop ends.
				if (!wNodes.contains(tNode) && !vNodes.contains(tNode)) {
					wNodes.add(tNode);
					vNodes.add(tNode);
				}
				edges.add(tmpEdge);
				// invNodes may hold duplicates; it only feeds the repaint region.
				invNodes.add(tmpEdge.getSourceNode());
				invNodes.add(tmpEdge.getTargetNode());
			}
			// Called once per dequeued node with the growing lists, so nodes and edges already
			// shown are passed again on later rounds.
			hidingManager.unhide(vNodes, edges, true);
		}
		
		List hiddenNodes = null;
		// Unhides the remaining hidden nodes of the model graph without edges, so the path edges
		// are the only ones made visible.
		if (showAllNodes &&
			TSHidingManager.hasHiddenNodes(graphModel.getGraph())) {
			hidingManager.getHiddenObjects(graphModel.getGraph());
			hiddenNodes = hidingManager.getResultNodeList();
			hidingManager.unhide(hiddenNodes, null, false);
		}
		hidingManager.endEventGroup();

		List all = new ArrayList ();
		all.addAll (invNodes);
		all.addAll (edges);
		if (hiddenNodes != null)
			all.addAll(hiddenNodes);
		canvas.addInvalidRegion (all);
		canvas.updateInvalidRegion(true);
		
		((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
		// Copied before the working lists are cleared below, so callers get an independent list of
		// every node reached, including the start node.
		result.addAll(vNodes);
	       
		vNodes.clear();
		invNodes.clear ();
		edges.clear();
		wEdges.clear();
		return result;
	}
	
/*
 * Show the nodes of the forward path and their edges and
 * hide nodes that are not part of the forward path of current node.
 * At the end of the job, only the nodes that have edges attached remains visible,
 * all others have been hidden.
 */	
	public static void showForwardPathAndHideOtherNodes(TSENode node, 
			                                           TSEGraphManager graphManager, 
			                                           TSSwingCanvas canvas,
			                                           GraphInfo graphInfo,
			                                           AbstractAnalysisGraphModel graphModel) {
		// Passing false keeps other hidden nodes hidden; the returned list protects path nodes
		// from the hide step that follows, even those left without visible edges.
		List nodesVisible = showForwardPath(node, false, graphManager, canvas, graphInfo, graphModel); 
		// nodesVisible contains all the nodes that become visible with the action 'show forward path'.
		// This makes sure you don't hide nodes that have no edges yet, but become an endpoint of such edges.
		hideUnconnectedNodes(nodesVisible, graphManager, canvas,
				(TSEOverviewComponent) graphInfo.getOverviewComponent(),
				(TSEGraph) node.getOwnerGraph());
	}
	
/*
 * Hide nodes that are not in the given list and have no connectors.
 * Consider the following case, 
 * 1. A small number nodes (1 through 30) from a large number of nodes are visible (1 appears to be father of all others)
 * 2. You launch the "unconnected" action, it will hide all unconnected nodes.
 * 3. You launch the "Backward path" on node 1,
 * 4.you launch the "hide unconnected" again,
 * => the nodes that were previously shown (and unconnected) do not hide as they are already visible and have edges.
 */	
	public static void hideUnconnectedNodes(List nodesVisible,
			                                  TSEGraphManager graphManager, 
	                                          TSSwingCanvas canvas,
			                                  GraphInfo graphInfo,
			                                  AbstractAnalysisGraphModel graphModel) {
		hideUnconnectedNodes(nodesVisible,  graphManager, canvas,
			(TSEOverviewComponent) graphInfo.getOverviewComponent(),
			canvas.getGraph());
	}
	public static void hideUnconnectedNodes(List nodesVisible,
			                                  TSEGraphManager graphManager, 
	                                          TSSwingCanvas canvas,
			                                  TSEOverviewComponent overview,
			                                  TSEGraph graph) {
		List nodesSet = graph.nodeSet;
		EZNodeHidingManager hidingManager =(EZNodeHidingManager) graphManager.getHidingManager();
		
		Object obj;
		TSENode currentNode;
		
		List toHideNode = new ArrayList ();
		Iterator it = nodesSet.iterator();
		while (it.hasNext() ) {
			obj = it.next();
			if (obj instanceof TSENode && 
				!nodesVisible.contains(obj)) {
				currentNode = (TSENode)obj;
				// Only degree counts visible edges here, so a node whose edges are all hidden
				// counts as unconnected.
				if (currentNode.inDegree ()+currentNode.outDegree () == 0) {
					toHideNode.add (currentNode);
				}
			}
		}
		hidingManager.startEventGroup();
		hidingManager.hide(toHideNode, null);
		hidingManager.endEventGroup();
		List all = new ArrayList ();
		all.addAll (toHideNode);
		canvas.addInvalidRegion(all);
		canvas.updateInvalidRegion(true);
		
		// code to call the correct overviewComponent.
		if (overview != null) overview.updateOverview();
		
	}	
	
	
/*
 * Hide all nodes that have no connectors.
 * Consider the following case, 
 * 1. A small number nodes (1 through 30) from a large number of nodes are visible (1 appears to be father of all others)
 * 2. You launch the "unconnected" action, it will hide all unconnected nodes.
 * 3. You launch the "Backward path" on node 1,
 * 4.you launch the "hide unconnected" again,
 * => the nodes that were previously shown (and unconnected) do not hide as they are already visible and have edges.
 */	
	public static void hideUnconnectedNodes( TSEGraphManager graphManager, 
            TSSwingCanvas canvas,
              GraphInfo graphInfo,
              AbstractAnalysisGraphModel graphModel) {
		// An empty list means no node is protected, and the graph used is the canvas graph.
		hideUnconnectedNodes( new ArrayList(), graphManager, 
			  canvas,
			  graphInfo,
			  graphModel);
	}
	
/*
 * Show the nodes of the backward path and their edges and
 * hide nodes that are not part of the backward path of current node.
 * At the end of the job, only the nodes that have edges attached remains visible,
 * all others have been hidden.
 */	
	public static void showBackwardPathAndHideOtherNodes(TSENode node, 
			                                           TSEGraphManager graphManager, 
			                                           TSSwingCanvas canvas,
			                                           GraphInfo graphInfo,
			                                           AbstractAnalysisGraphModel graphModel) {
		List nodesVisible = showBackwardPath(node, false, graphManager, canvas, graphInfo, graphModel);
		hideUnconnectedNodes(nodesVisible, graphManager, canvas,
				(TSEOverviewComponent) graphInfo.getOverviewComponent(),
				(TSEGraph) node.getOwnerGraph());
	}		
/*
 * Show the nodes of the backward path and their edges and
 * hide nodes that are not part of the backward path of current node.
 * At the end of the job, only the nodes that have edges attached remains visible,
 * all others have been hidden.
 */	
	public static void showBackwardPathAndHideOtherNodes(TSENode node, 
			                                           TSEGraphManager graphManager, 
			                                           TSSwingCanvas canvas,
			                                           TSEOverviewComponent overview,
			                                           TSEGraph graph) {
		List nodesVisible = showBackwardPath(node, false, graphManager, canvas, overview, graph);
		hideUnconnectedNodes(nodesVisible, graphManager, canvas, overview, graph);
	}

/*
 * Hide the backward path of the current node.
 * The object is not moved when hiding: the invalid region updated
 * are the nodes of the backward path (included the starting node) 
 * and the hidden edges.
 */	
	
	public static void hideBackwardPath(TSENode node, 
			                                       TSEGraphManager graphManager, 
			                                       TSSwingCanvas canvas,
			                                       GraphInfo graphInfo) {
		EZNodeHidingManager hidingManager = (EZNodeHidingManager) graphManager.getHidingManager();
		List nodes = new ArrayList();
		List edges = new ArrayList();
		
		// get all ancestors
		node.findParents(nodes, edges, -2L);
		
		List tempNodes = new ArrayList();
		List workNodes = new ArrayList();
		// Only nodes surviving the pruning are hidden, while every collected edge is hidden and
		// every ancestor is repainted.
		workNodes.addAll(nodes);
		
		// keeps only the ancestors that lead to the starting node alone
		boolean end = false;
		while (!end) {
			end = true;
			tempNodes.clear();
			tempNodes.addAll(workNodes);
			workNodes.clear();
			
			for (Iterator nIt = tempNodes.iterator(); nIt.hasNext(); ) {
				TSENode cnode = (TSENode)nIt.next();
				
				// checks whether the node has a child outside the kept nodes
				boolean out = false;
				for (Iterator eIt = cnode.outEdges().iterator(); eIt.hasNext(); ) {
					TSEdge cedge = (TSEdge)eIt.next();
					TSNode targetNode = cedge.getTargetNode();
					// Mirror of the forward pruning: an ancestor is kept only if all its children
					// are the starting node or kept ancestors, repeated until a round drops
					// nothing.
					if (node != targetNode && !tempNodes.contains(targetNode)) {	
						out = true;
						end = false;
						break;
					}
				}
				if (!out)
					workNodes.add(cnode);
			}
		}
		hidingManager.startEventGroup();
		hidingManager.hide(workNodes, edges);
		hidingManager.endEventGroup();
		List all = new ArrayList ();
		all.addAll(nodes);
		all.add(node);
		all.addAll(edges);
		canvas.addInvalidRegion(all);
		canvas.updateInvalidRegion(true);
		
		((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}
	
/*
 * Show the backward path of the current node.
 * The invalid region updated are the nodes of the backward path
 * (included the starting node) and the shown edges.
 * Returns the list of the updated nodes (those updated to create the
 * backward path).
 */	
	public static List showBackwardPath(TSENode node, 
									    boolean showAllNodes,
									    TSEGraphManager graphManager, 
			                            TSSwingCanvas canvas,
			                            GraphInfo graphInfo,
			                            AbstractAnalysisGraphModel graphModel) {
		return showBackwardPath(node, showAllNodes, graphManager, canvas,
			(TSEOverviewComponent) graphInfo.getOverviewComponent(),
			graphModel.getGraph());
	}
	public static List showBackwardPath(TSENode node, 
									    boolean showAllNodes,
									    TSEGraphManager graphManager, 
			                            TSSwingCanvas canvas,
			                            TSEOverviewComponent overview,
			                            TSEGraph graph) {
		List result = new ArrayList();
		EZNodeHidingManager hidingManager = (EZNodeHidingManager) graphManager.getHidingManager();
		
		// breadth first more or less
		List<TSENode> wNodes = new ArrayList<TSENode>();
		List wEdges = new ArrayList();      
		List vNodes = new ArrayList();      
		List invNodes = new ArrayList();     
		TSENode cNode;        
		TSEdge tmpEdge;

		// adds the starting node
		wNodes.add(node);
		vNodes.add(node);
		List edges = new ArrayList();

		hidingManager.startEventGroup();
		List edgeList;
		while (!wNodes.isEmpty()) {
			cNode = wNodes.remove(0);
			wEdges.clear();

			// the hidden incoming edges of the node
			edgeList = new ArrayList();
			hidingManager.findHiddenIncidentIncomingEdgeList(cNode);
			edgeList = hidingManager.getResultEdgeList();
			
			wEdges.addAll(edgeList);


			// the visible incoming edges of the node
			edgeList = cNode.buildInEdges(1);

			wEdges.addAll(edgeList);
			for (Iterator eIt = wEdges.iterator(); eIt.hasNext();) {
				tmpEdge = (TSEdge)eIt.next();
				TSENode sNode = (TSENode)tmpEdge.getSourceNode();
				// vNodes guards against cycles in the same way as the forward walk.
				if (!wNodes.contains(sNode) && !vNodes.contains(sNode)) {
					wNodes.add(sNode);
					vNodes.add(sNode);
				}
				edges.add(tmpEdge);
				invNodes.add(tmpEdge.getSourceNode());
				invNodes.add(tmpEdge.getTargetNode());
			}
			// Called once per dequeued node with the growing lists, repeating earlier unhides.
			hidingManager.unhide(vNodes, edges, true);
		}

		List hiddenNodes = null;
		if (showAllNodes &&
			TSHidingManager.hasHiddenNodes(graph)) {
			hidingManager.getHiddenObjects(graph);
			hiddenNodes = hidingManager.getResultNodeList();
			hidingManager.unhide(hiddenNodes, null, false);
		}
		hidingManager.endEventGroup();	

		List all = new ArrayList ();
		all.addAll (invNodes);
		all.addAll (edges);
		if (hiddenNodes != null)
			all.addAll(hiddenNodes);
		canvas.addInvalidRegion (all);
		canvas.updateInvalidRegion(true);

		if (overview != null) overview.updateOverview();
		
		// Copied before the working lists are cleared, so the caller's list stays filled.
		result.addAll(vNodes);
		vNodes.clear();
		invNodes.clear ();
		edges.clear();
		wEdges.clear();
		
		return result;
	}

/*
 * Hides the selected nodes and edges.
 */
	public static void hideSelected(TSEGraphManager graphManager,
			TSSwingCanvas canvas,
			GraphInfo graphInfo) {
		EZNodeHidingManager hidingManager = 
									(EZNodeHidingManager) TSEHidingManager.getManager(graphManager);
		
									hidingManager.startEventGroup();
									hidingManager.hideSelected();
									hidingManager.endEventGroup();
									
									canvas.updateInvalidRegion(true);
									((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}

	/**
	 *Hide the selected node and its edges.		
	 */
	public void hideNode(TSENode node, 
			TSEGraphManager graphManager, 
			TSSwingCanvas canvas,
			GraphInfo graphInfo,
			AbstractAnalysisGraphModel graphModel) {

		EZNodeHidingManager hidingManager = 
			(EZNodeHidingManager) TSEHidingManager.getManager(graphManager);
		List edgesList = new ArrayList();
		List nodeList = new ArrayList();
		edgesList.addAll(node.inEdges() );
		edgesList.addAll(node.outEdges() );
		nodeList.add(node);

		hidingManager.startEventGroup();
		hidingManager.hide(nodeList, edgesList );
		hidingManager.endEventGroup();				



		canvas.addInvalidRegion(edgesList);
		canvas.addInvalidRegion(nodeList);
		canvas.updateInvalidRegion(true);
		((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}


	/**
	 * Hides all incoming edges of the selected node.
	 *
	 */
	public static void hideIncomingEdges (TSENode node, 
										  TSEGraphManager graphManager, 
			                              TSSwingCanvas canvas,
			                              GraphInfo graphInfo) {
		EZNodeHidingManager hidingManager = 
			(EZNodeHidingManager) TSEHidingManager.getManager(graphManager);
		List edgesList = new ArrayList();
		edgesList.addAll(node.inEdges() );

		hidingManager.startEventGroup();
		hidingManager.hide(null, edgesList );
		hidingManager.endEventGroup();

		// The node is appended after hiding only so its outline is repainted; it was never hidden.
		edgesList.add(node);
		canvas.addInvalidRegion(edgesList);
		canvas.updateInvalidRegion(true);
		((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}

	/**
	 * Hides all outgoing edges of the selected node.
	 *
	 */
	public static void hideOutgoingEdges (TSENode node, 
			                              TSEGraphManager graphManager, 
			                              TSSwingCanvas canvas,
			                              GraphInfo graphInfo) {
		
		EZNodeHidingManager hidingManager = 
			(EZNodeHidingManager) TSEHidingManager.getManager(graphManager);
		List edgesList = new ArrayList();
		edgesList.addAll(node.outEdges() );

		hidingManager.startEventGroup();
		hidingManager.hide(null, edgesList );
		hidingManager.endEventGroup();

		// Same as for incoming edges: the node is added for repainting only.
		edgesList.add(node);
		canvas.addInvalidRegion(edgesList);
		canvas.updateInvalidRegion(true);
		((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}

	/**
	 * Unhide all incoming hidden edges and their source node for selected node.
	 *
	 */
	public static void unhideIncomingEdges (TSENode node, 
											TSEGraphManager graphManager, 
											TSSwingCanvas canvas,
											GraphInfo graphInfo) {
		EZNodeHidingManager hidingManager = 
			(EZNodeHidingManager) TSEHidingManager.getManager(graphManager);	
		
		List hiddenEdgeList = null;
		hidingManager.findHiddenIncidentIncomingEdgeList(node);
		hiddenEdgeList = hidingManager.getResultEdgeList();
		List nodes = new ArrayList();
		for (Iterator eIt = hiddenEdgeList.iterator(); eIt.hasNext();) {
			TSEdge tmpEdge = (TSEdge)eIt.next();
			TSENode sNode = (TSENode)tmpEdge.getSourceNode();
			nodes.add(sNode);
		}
		
		hidingManager.startEventGroup();
		hidingManager.unhide(nodes, hiddenEdgeList, false);
		hidingManager.endEventGroup();
		// Source nodes are appended after unhiding only to extend the repaint region.
		hiddenEdgeList.addAll(nodes);
		
		canvas.addInvalidRegion(hiddenEdgeList);
		canvas.updateInvalidRegion(true);
		((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}

	/**
	 * Unhide all outgoing hidden edges and their target node for selected node.
	 *
	 */
	public static void unhideOutgoingEdges (TSENode node, 
                                            TSEGraphManager graphManager, 
                                            TSSwingCanvas canvas,
                                            GraphInfo graphInfo) {
		
		EZNodeHidingManager hidingManager =(EZNodeHidingManager) graphManager.getHidingManager();
		
		List hiddenEdgeList = null;
		hidingManager.findHiddenIncidentOutgoingEdgeList(node);
		// Copied because the manager's result list is reused by later queries and is extended
		// below.
		hiddenEdgeList = new ArrayList (hidingManager.getResultEdgeList());
		List nodes = new ArrayList();
		for (Iterator eIt = hiddenEdgeList.iterator(); eIt.hasNext();) {
			TSEdge tmpEdge = (TSEdge)eIt.next();
			TSENode tNode = (TSENode)tmpEdge.getTargetNode();
			nodes.add(tNode);
		}
		
		hidingManager.startEventGroup();
		hidingManager.unhide(nodes, hiddenEdgeList, false);
		hidingManager.endEventGroup();
		// Target nodes are appended after unhiding only to extend the repaint region.
		hiddenEdgeList.addAll(nodes);
		
		canvas.addInvalidRegion(hiddenEdgeList);
		canvas.updateInvalidRegion(true);
		((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
	}

	/**
	 * Returns the result of the state of OUT action.
	 * @param tsNode the selected node.
	 * @param type VISIBLE_EDGE or HIDDEN_EDGE.
	 * @param graphManager The graph manager of the graph.
	 */

	public static boolean getOUTActionState (TSENode tsNode, 
											 int type, 
											 TSEGraphManager graphManager) {
		boolean enabled = false;  // the state of the action
		TSEHidingManager hidingManager = 
			(TSEHidingManager) TSEHidingManager.getManager(graphManager);	

		int outVisibleEdgesCount =  tsNode.outDegree();
		hidingManager.findHiddenIncidentOutgoingEdgeList(tsNode);
		List outHiddenEdges =  hidingManager.getResultEdgeList();
		// VISIBLE_EDGE checks only visible out-edges, HIDDEN_EDGE only hidden ones; any other type
		// value returns false.
		if (type == VISIBLE_EDGE && outVisibleEdgesCount > 0) 
			enabled =  true;
		if (type == HIDDEN_EDGE && outHiddenEdges.size() != 0) 
			enabled =  true;
		return enabled;
	}

	/**
	 * Returns the result of the state of IN action.
	 * @param tsNode the selected node.
	 * @param type VISIBLE_EDGE or HIDDEN_EDGE.
	 * @param graphManager The graph manager of the graph.
	 */

	public static boolean getINActionState (TSENode tsNode, 
											int type,
											TSEGraphManager graphManager) {

		boolean enabled = false;  // the state of the action
		TSEHidingManager hidingManager =
			(TSEHidingManager) TSEHidingManager.getManager(graphManager);	

		int inVisibleEdgesCount =  tsNode.inDegree();
		hidingManager.findHiddenIncidentIncomingEdgeList(tsNode);
		List inHiddenEdges =  hidingManager.getResultEdgeList();
		// Same rule as the OUT state, using incoming edges.
		if (type== VISIBLE_EDGE && inVisibleEdgesCount > 0) 
			enabled = true;
		if (type== HIDDEN_EDGE && inHiddenEdges.size() != 0) 
			enabled = true;
		return enabled;
	}

	/**
	 * Returns the result of the state of Forward Path action.
	 * @param tsNode the selected node.
	 * @param graphManager The graph manager of the graph.
	 */

	public static boolean getFORWARDActionState (TSENode tsNode,
			                                     TSEGraphManager graphManager) {

		boolean enabled =false;

		TSEHidingManager hidingManager = 
			(TSEHidingManager) TSEHidingManager.getManager(graphManager);	
		int outVisibleEdgesCount =  tsNode.outDegree();
		hidingManager.findHiddenIncidentOutgoingEdgeList(tsNode);
		List outHiddenEdges =  hidingManager.getResultEdgeList();

		// Enabled when the node has any outgoing edge, whether visible or hidden.
		if (outVisibleEdgesCount + outHiddenEdges.size() > 0)
			enabled = true;
		return enabled;
	}


	/**
	 * Returns the result of the state of Backward Path action.
	 * @param tsNode the selected node.
	 * @param graphManager The graph manager of the graph.
	 */

	public static boolean getBACKWARDActionState (TSENode tsNode,
			                                      TSEGraphManager graphManager) {
		boolean enabled =false;
		
		TSEHidingManager hidingManager = (TSEHidingManager) TSEHidingManager.getManager(graphManager);	
		int inVisibleEdgesCount =  tsNode.inDegree();
		hidingManager.findHiddenIncidentIncomingEdgeList(tsNode);
		List inHiddenEdges =  hidingManager.getResultEdgeList();

		// Enabled when the node has any incoming edge, whether visible or hidden.
		if (inVisibleEdgesCount + inHiddenEdges.size() > 0)
				enabled = true;		
		return enabled;
	}
}
