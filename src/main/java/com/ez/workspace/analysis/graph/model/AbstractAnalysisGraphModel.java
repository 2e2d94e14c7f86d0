/*
 * Provides a base graph model that holds a graph manager and one graph, a metadata map handed to
 * the structure view, a UI style, and three legend sets for node, edge and restriction types. Most
 * lookup methods here return null and the drawing hooks do nothing, so subclasses supply the real
 * behaviour. The graphManager field is never assigned in this class, so a subclass must set it
 * before loadGraph(monitor), getGraphs or getNumberOfResultNodes runs. dispose drops the graph
 * references and empties the shared collections.
 */
package com.ez.workspace.analysis.graph.model;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.GraphModel;
import com.ez.workspace.preferences.WorkspacePrefUtils;
import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Default implementation of the GraphModel interface. It is a
 * basic implementation to be extended by actual graph implementations
 * 
 */
public class AbstractAnalysisGraphModel implements GraphModel {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "5737-B16\n" + "Â© Copyright Example Vendor 2003, 2018.\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	public static final int UI_TEXTBOX = 0;
	/**
	 * normal view type SVG
	 */
	public static final int UI_SVG = 2;

	protected TSEGraphManager graphManager;

	protected TSEGraph graph;

	/**
	 * Metadata collected while building the graph; getOutForStructView returns this same map
	 * object.
	 */
	protected Map outForGISV = new HashMap();

	protected int uiStyle = UI_SVG;

	public static final String NODE_TYPES_SET_FOR_LEGEND_KEY = "node types set for legend";
	protected Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = new HashSet<IGraphNodeLegendInfo>();

	public static final String EDGE_TYPES_SET_FOR_LEGEND_KEY = "edge types set for legend";
	protected Set<IGraphEdgeLegendInfo> edgeTypesSetForLegend = new HashSet<IGraphEdgeLegendInfo>();
	
	public static final String RESTRICTION_TYPES_SET_FOR_LEGEND_KEY = "restriction types set for legend";
	public static final String NO_RESULTS_NODE_LABEL = Messages.getString(AbstractAnalysisGraphModel.class, "noResults.node.label");
	protected Set<IGraphRestrictionsLegendInfo> restrictionTypesSetForLegend = new HashSet<IGraphRestrictionsLegendInfo>();

	/**
	 * Get the TSE graph.
	 * 
	 * @return the TSEGraph.
	 */
	@Override
	public TSEGraph getGraph() {
		return graph;
	}

	@Override
	public TSEGraphManager getGraphManager() {
		return graphManager;
	}

	/**
	 * loads the GRAPH.
	 * 
	 * @return NULL, as there is not graph loading activity for this generic implementation.
	 */
	@Override
	public TSEGraph loadGraph() {
		return null;
	}

	/**
	 * "initializes" a graph by allocating it from the graph manager.
	 * 
	 * @param monitor
	 */
	public void loadGraph(IProgressMonitor monitor) {
		initGraph();
	}

	@Override
	public void setGraph(TSEGraph graph) {
		this.graph = graph;
	}

	private void initGraph() {
		// The manager must be an AnalysisGraphManager or the cast throws ClassCastException; the
		// new graph replaces whatever graph held before.
		graph = (TSEGraph) ((AnalysisGraphManager) graphManager).addGraph();
	}

	public List<TSEGraph> getGraphs() {

		// The list holds just the manager's main display graph, which need not be the same object
		// as the graph field.
		TSEGraph mainGraph = graphManager.getMainDisplayGraph();
		List<TSEGraph> graphsList = new ArrayList<TSEGraph>();
		graphsList.add(mainGraph);
		return graphsList;
	}

	public EZEntityID getFileEntity(TSNode gNode) {
		return null;
	}

	public EZObjectType getApplicableInputType(List<TSNode> nodelist) {
		return null;
	}

	/**
	 * 
	 * @param gNode
	 *            - the node that should be added to the analysis input
	 */
	public EZObjectType getApplicableInputType(final TSNode gNode) {
		return null;
	}

	public Set getResources(TSNode gNode) {
		return null;
	}

	/**
	 * Used to pass metadata from the graph build process to the structure view.
	 * 
	 * @return map of metadata objects
	 */
	@Override
	public Map getOutForStructView() {
		return outForGISV;
	}

	public void setUIStyle(int style) {
		uiStyle = style;
	}

	public int getUIStyle() {
		return uiStyle;
	}

	public void updateDrawing() {
	}

	public void setNodeUI(TSENode node) {
	}

	public static String resolveTooltip(String nodeTooltip) {
		// A leading slash gets a dot prefix, so "/src/a.cbl" becomes "./src/a.cbl"; null and
		// strings without a leading slash come back unchanged.
		if (nodeTooltip != null && nodeTooltip.startsWith("/"))
			nodeTooltip = "." + nodeTooltip;
			return nodeTooltip;
	}

	public void dispose() {
		graph = null;
		graphManager = null;
		outForGISV.clear();
		// After dispose, getOutForStructView and getGraphManager return null, while the three
		// legend sets stay as empty objects.
		outForGISV = null;
		nodeTypesSetForLegend.clear();
		edgeTypesSetForLegend.clear();
		restrictionTypesSetForLegend.clear();
	}

	public void setOptions(TSHierarchicalLayoutInputTailor hit) {
	};

	public String getMsgForLayoutDecision() {
		IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
		// The limit is the int preference graphNodesExceed; JFace's getInt gives 0 when no value
		// is stored, and then every graph gets the message. With a limit of 500, 499 nodes return
		// null and 500 nodes return the localized message naming 500.
		Integer limit = store.getInt("graphNodesExceed");
		if (getNumberOfResultNodes() < limit) {
			return null;
		}
		StringBuilder sb = new StringBuilder();

		sb.append(Messages.getString(AbstractAnalysisGraphModel.class, "exceeds.size.message", new Object[] { limit }));
		return sb.toString();
	};

	public int getNumberOfResultNodes() {
		TSEGraph mainGraph = graphManager.getMainDisplayGraph();
		int count = 0;
		// While graph is null the count stays 0, but the main display graph is still read first,
		// so graphManager must be non-null here.
		if (graph != null) {
			count = mainGraph.numberOfNodes();
		}
		return count;
	}

	public Set getEdgeTypesForLegend() {
		return edgeTypesSetForLegend;
	}

	public Set getNodeTypesForLegend() {
		return nodeTypesSetForLegend;
	}

	public Set getRestrictionTypesForLegend() {
		return restrictionTypesSetForLegend;
	}
}
