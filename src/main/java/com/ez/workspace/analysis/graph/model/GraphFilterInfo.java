/*
 * Keeps a registry of filters keyed by the Class stored in each graph member's class_name
 * attribute, with a shown-or-hidden flag per class and optional lists of classes per level. The
 * first registration creates the maps, and each newly registered class starts as shown.
 * initFilters installs a listener that selectionChanged and setUseMetaEdges call. The listener
 * runs a pass in a progress dialog that unhides members of selected classes and hides the rest
 * through the hiding manager. When the indirect-links preference is on, the pass also adds red
 * meta edges that join visible nodes through chains of hidden ones; these are tracked in
 * filterMetaEdges and discarded before each rebuild.
 */
package com.ez.workspace.analysis.graph.model;

import com.ez.internal.utils.Pair;
import com.ez.workspace.analysis.graph.EZNodeHidingManager;
import com.ez.workspace.preferences.WorkspacePrefUtils;
import com.ez.workspace.ui.internal.Messages;
import com.ez.workspace.utils.WorkspaceLogUtil;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.complexity.TSEHidingManager;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registry of graph filters, their selection status and levels.
 * Registered filters hide or show graph members by their class.
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class GraphFilterInfo {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" + "5737-B16\n" + "Â© Copyright Example Vendor 2003, 2018.\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static final Logger L = LoggerFactory.getLogger(GraphFilterInfo.class);

	// Written by both setUseMetaEdges and isUsingMetaEdges, but the filter pass reads the
	// preference through isUsingMetaEdges, so a value set here lasts only until the next read.
	private boolean useMetaEdges = false;
	// Created together with filterSelection and levels on the first registration; until then
	// getFilters and getLevels return null.
	private Map<Class, GraphFilter> filterRegistry = null;
	// True means members of that class are shown; registerFilterType(type, selection) can add a
	// key here that has no filter in filterRegistry.
	private Map<Class, Boolean> filterSelection = null;

	// Registration files classes under level 0, but addToLevel only appends to a list that already
	// exists, and this class creates none, so lists have to be put in through getLevels().
	private Map<Integer, List<Class>> levels = null;

	private FilterChangedListener filterChangedListener;

	// Meta edges added by the last pass; removeMeta discards them from the graph and empties the
	// list.
	List<TSEEdge> filterMetaEdges = new ArrayList<TSEEdge>();

	protected boolean isInitialized = false;

	public List<GraphFilter> getFilters() {
		return filterRegistry == null ? null : new ArrayList(filterRegistry.values());
	}

	public Map<Integer, List<Class>> getLevels() {
		return levels;
	}

	/**
	 * @param type
	 *            is the class of the graph members the filter applies to
	 */
	public void registerFilterType(Class type) {
		// Either registering overload creates all three maps on first use and sets isInitialized;
		// registering a class again keeps its existing filter and selection.
		if (filterRegistry == null) {
			filterRegistry = new HashMap<Class, GraphFilter>();
			filterSelection = new HashMap<Class, Boolean>();
			levels = new HashMap<Integer, List<Class>>();
			isInitialized = true;
		}
		if (!filterRegistry.containsKey(type)) {

			GraphFilter gf = new GraphFilter();

			gf.type = type;
			filterRegistry.put(type, gf);
			filterSelection.put(type, true);
			addToLevel(0, type);
		}
	}

	/**
	 * @param type
	 *            is the class of the graph members the filter applies to
	 */
	public void registerFilterType(Class type, Image image, String text) {
		if (filterRegistry == null) {
			filterRegistry = new HashMap<Class, GraphFilter>();
			filterSelection = new HashMap<Class, Boolean>();
			levels = new HashMap<Integer, List<Class>>();
			isInitialized = true;
		}
		if (!filterRegistry.containsKey(type)) {

			GraphFilter gf = new GraphFilter();

			gf.type = type;
			gf.image = image;
			gf.text = text;
			filterRegistry.put(type, gf);
			filterSelection.put(type, true);
			addToLevel(0, type);
		}
	}
	
	/**
	 * sets the selection status of a filter type
	 * @param type
	 * @param selection
	 */
	public void registerFilterType(Class type, boolean selection) {
		// Only the flag changes: the listener is not called, and before any registration the call
		// does nothing.
		if (filterSelection != null) {
			filterSelection.put(type, selection);
		}
	}

	/**
	 * call to clear all filters up - removes the meta edges from the graph and selects all filter types.
	 * 
	 */
	public void clearFilters(TSEGraph graph) {
		if (filterSelection != null) {

			// Meta edges are removed first, then every deselected class is set back to true; the
			// listener is not called and no member is unhidden here, so only the stored state
			// changes.
			removeMeta(graph);

			for (Class type : filterSelection.keySet()) {
				if (!filterSelection.get(type)) {
					filterSelection.put(type, true);
				}
			}

		}
	}

	public void setUseMetaEdges(boolean useMetaEdges) {
		this.useMetaEdges = useMetaEdges;
		if (filterChangedListener != null) {
			// The whole selection map goes to the listener, so the next pass revisits members of
			// every registered class.
			filterChangedListener.filterChanged(filterSelection);
		}
	}

	public boolean isUsingMetaEdges() {
		IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
		// The value always comes from the indirectLinksPreference boolean and replaces whatever
		// setUseMetaEdges stored.
		boolean useMetaEdges = store.getBoolean("indirectLinksPreference");
		this.useMetaEdges = useMetaEdges;
		return useMetaEdges;
	}

	public void addToLevel(int level, Class type) {
		// Only level 0 is cleared of the type before it is appended to the given level, and only
		// if that level's list exists.
		removeFromLevel(0, type);
		List<Class> levelTypes = levels.get(level);
		if (levelTypes != null) {
			levelTypes.add(type);
		}
	}

	public void removeFromLevel(int level, Class type) {
		List<Class> levelTypes = levels.get(level);
		if (levelTypes != null) {
			levelTypes.remove(type);
		}
	}

	public void selectionChanged(GraphFilter gf, boolean selection) {
		// The stored selection changes before the listener runs, and the listener gets a one-entry
		// map, so the pass touches only members of this class plus the meta-edge rework.
		filterSelection.put(gf.type, selection);
		if (filterChangedListener != null) {
			Map<Class, Boolean> selected = new HashMap<Class, Boolean>();
			selected.put(gf.type, selection);
			filterChangedListener.filterChanged(selected);
		}
	}

	public boolean getSelection(GraphFilter gf) {
		if (!filterSelection.containsKey(gf.type)) {
			// An unregistered class logs an error and reads as not selected.
			WorkspaceLogUtil.err(Messages.getString(GraphFilterInfo.class, "err.msg", new String[] { gf.type.getName() }), null);
			return false;
		}
		return filterSelection.get(gf.type);
	}

	public void setFilterChangedListener(FilterChangedListener filterChangedListener) {
		this.filterChangedListener = filterChangedListener;
	}

	public void initFilters(final TSEGraphManager graphManager, final TSEGraph graph, final TSSwingCanvas canvas, final TSEOverviewComponent overviewComp, final Collection<TSGraphMember> grMembers) {

		// Replaces any earlier listener; the manager, graph, canvas, overview and members passed
		// in are captured for every later pass.
		setFilterChangedListener(new FilterChangedListener() {

			@Override
			public void filterChanged(final Map<Class, Boolean> status) {

				IRunnableWithProgress op = new IRunnableWithProgress() {

					public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

						monitor.beginTask(Messages.getString(GraphFilterInfo.class, "filters.task.text"), IProgressMonitor.UNKNOWN);

						// With no members there is nothing to filter, but the overview is still
						// refreshed.
						if (!grMembers.isEmpty()) {
							filterGraphMembers(monitor, graphManager, graph, canvas, status, grMembers);
						}

						if (overviewComp != null) {
							overviewComp.updateOverview();
						}

						monitor.done();
					}
				};

				// Display.getCurrent() returns null off the UI thread, so filterChanged has to be
				// called there. run(true, ...) then forks the pass onto a separate thread while
				// the dialog is open. Failures thrown by the pass arrive wrapped in
				// InvocationTargetException and are only logged.
				ProgressMonitorDialog pmd = new ProgressDialogWithoutCancelBtn(Display.getCurrent().getActiveShell());
				try {
					pmd.run(true, true, op);
				} catch (InvocationTargetException e) {
					L.error("run with progress filterNodes()", e);
				} catch (InterruptedException e) {
					L.error("run with progress filterNodes()", e);
				}
			}

		});

	}

	/**
	 * filters out the nodes based on the filter
	 */
	@SuppressWarnings("restriction")
	private void filterGraphMembers(final IProgressMonitor monitor, final TSEGraphManager graphManager, final TSEGraph graph, final TSSwingCanvas canvas, final Map<Class, Boolean> status,
			Collection<TSGraphMember> membersToFilter) {

		EZNodeHidingManager hidingManager = (EZNodeHidingManager) TSEHidingManager.getManager(graphManager);

		List<TSENode> nodesToHide = new ArrayList<TSENode>();
		List<TSENode> nodesToShow = new ArrayList<TSENode>();

		List<TSEEdge> edgesToHide = new ArrayList<TSEEdge>();
		List<TSEEdge> edgesToShow = new ArrayList<TSEEdge>();

		for (TSGraphMember tsMember : membersToFilter) {

			// Members whose class is not a key in status are left as they are, so a one-class
			// change only touches that class.
			Class clazz = (Class) tsMember.getAttributeValue("class_name");

			L.debug("{}", clazz);

			Boolean show = status.get(clazz);

			if (tsMember != null && show != null) {

				if (show) {
					if (tsMember instanceof TSENode) {
						nodesToShow.add((TSENode) tsMember);

						// disconnectedEdges gives the edges detached from the node, and they are
						// unhidden together with it.
						edgesToShow.addAll(((TSENode) tsMember).disconnectedEdges());
					} else {
						edgesToShow.add((TSEEdge) tsMember);
					}

				} else {

					if (tsMember instanceof TSENode) {
						nodesToHide.add((TSENode) tsMember);

						// Its in and out edges are hidden along with the node.
						edgesToHide.addAll(((TSENode) tsMember).buildInAndOutEdges());

					} else {
						edgesToHide.add((TSEEdge) tsMember);
					}
				}

			}

		}

		// Meta edges are built from every node the filters hide, so the nodes of the types hidden
		// before this change are shown with their edges here and hidden again with the rest.
		if (isUsingMetaEdges()) {
			for (TSGraphMember tsMember : membersToFilter) {
				Object clazz = tsMember.getAttributeValue("class_name");
				// For example, if class A was hidden earlier and class B is now deselected, status
				// is {B=false}. A nodes fail the containsKey test and have false in
				// filterSelection, so they join both lists, and the meta edges can bridge chains
				// that mix A and B nodes. B is skipped here because it is already in status.
				if (tsMember instanceof TSENode && !status.containsKey(clazz) && Boolean.FALSE.equals(filterSelection.get(clazz))) {
					nodesToShow.add((TSENode) tsMember);
					edgesToShow.addAll(((TSENode) tsMember).disconnectedEdges());
					nodesToHide.add((TSENode) tsMember);
				}
			}
		}

		// Order matters. Shown members are unhidden first, and old meta edges are discarded before
		// new ones are built from the hidden nodes. Discarded edges are then dropped so
		// hide is not given them, and all of this happens in one event group.
		hidingManager.startEventGroup();
		hidingManager.unhide(nodesToShow, edgesToShow, true);
		removeMeta(graph);
		if (isUsingMetaEdges()) {
			showFilterMetaedges(graph, nodesToHide, filterMetaEdges);
		}

		Iterator<TSEEdge> iterator = edgesToHide.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isDiscarded()) {
				iterator.remove();
			}
		}

		if (!nodesToHide.isEmpty() || !edgesToHide.isEmpty()) {

			hidingManager.hide(nodesToHide, edgesToHide);
		}

		hidingManager.endEventGroup();

		// Every member touched in either direction is marked invalid so the canvas repaints them
		// all in one update.
		List<TSGraphMember> all = new ArrayList<TSGraphMember>();
		all.addAll(nodesToShow);
		all.addAll(nodesToHide);
		all.addAll(edgesToShow);
		all.addAll(edgesToHide);
		canvas.addInvalidRegion(all);
		canvas.updateInvalidRegion(true);
	}

	private void removeMeta(TSEGraph graph) {

		if (graph != null) {
			try {
				// Only an edge that is still owned by this graph and has both endpoints is
				// discarded; the others, such as edges whose owner changed while hidden, are just
				// logged.
				for (TSEEdge e : filterMetaEdges) {
					if (e == null) {
						L.debug("null");
					} else {
						if (!e.isOwned()) {
							L.debug("isOwned");
						} else if (e.getOwner() != graph) {
							L.debug("owner (probably hidden)");
						} else if (e.getSourceNode() == null) {
							L.debug("source null");
						} else if (e.getTargetNode() == null) {
							L.debug("source null");
						} else {
							graph.discard(e);
						}
					}
				}
			} catch (Throwable t) {
				// Any Throwable while discarding is logged and the list is still cleared, so a
				// failed edge is not retried.
				L.error("error at removing metaEdges", t);
			}
		}
		// Also runs with a null graph, in which case the tracked edges are forgotten without being
		// discarded.
		filterMetaEdges.clear();
	}

	/**
	 * examines the graph and determines what meta edges it should add to filter
	 * 
	 */
	private void showFilterMetaedges(TSEGraph graph, List<TSENode> hiddenNodes, List<TSEEdge> filterMetaEdges) {

		List<TSENode> workNodes = new LinkedList<TSENode>();
		List<TSENode> processed = new LinkedList<TSENode>();
		workNodes.addAll(hiddenNodes);
		Set<Pair<TSENode, TSENode>> metaPairs = new HashSet<Pair<TSENode, TSENode>>();

		LinkedList<Pair<TSENode, TSENode>> tempPairs = new LinkedList<Pair<TSENode, TSENode>>();

		// Each hidden node in turn is merged away. Unprocessed neighbours on its incoming edges
		// become sources and those on its outgoing edges become targets. A pending pair that ends
		// at the node adds its start as a source, a pair that starts at it adds its end as a
		// target, and such pairs are consumed. Every source-target combination except self-pairs
		// then becomes a new pending pair.
		while (workNodes.size() > 0) {
			TSENode node = workNodes.remove(0);
			processed.add(node);
			List<TSEEdge> inEdges = node.inEdges();
			List<TSEEdge> outEdges = node.outEdges();
			List<TSENode> extSources = new LinkedList<TSENode>();
			List<TSENode> extTargets = new LinkedList<TSENode>();
			for (TSEEdge inEdge : inEdges) {
				TSENode sIn = (TSENode) inEdge.getSourceNode();
				// Already processed neighbours are left out because their paths are carried by the
				// pending pairs instead.
				if (!processed.contains(sIn)) {
					extSources.add(sIn);
				}
			}
			for (TSEEdge outEdge : outEdges) {
				TSENode tOut = (TSENode) outEdge.getTargetNode();
				if (!processed.contains(tOut)) {
					extTargets.add(tOut);
				}
			}

			// handle meta pairs coming from the hidden nodes
			tempPairs.addAll(metaPairs);
			for (Pair<TSENode, TSENode> pair : tempPairs) {

				if (pair.getFirst().equals(node)) {
					extTargets.add(pair.getSecond());
					metaPairs.remove(pair);
				}

				if (pair.getSecond().equals(node)) {

					extSources.add(pair.getFirst());
					metaPairs.remove(pair);
				}
			}

			// create all pairs
			for (TSENode source : extSources) {
				for (TSENode target : extTargets) {
					if (!source.equals(target)) {
						Pair<TSENode, TSENode> pair = new Pair<TSENode, TSENode>(source, target);
						metaPairs.add(pair);
					}
				}
			}
		}

		L.debug("processing {} meta pairs", metaPairs.size());
		// Pairs with a hidden end are intermediate and get no edge. For visible A -> hidden H1 ->
		// hidden H2 -> visible B, H1 yields (A,H2). At H2, H1 is already processed, and the pair
		// (A,H2) adds A as a source and is removed, leaving (A,B), which becomes one red edge from
		// A to B.
		for (Pair<TSENode, TSENode> pair : metaPairs) {

			TSENode source = pair.getFirst();
			TSENode target = pair.getSecond();
			if (!hiddenNodes.contains(source) && !hiddenNodes.contains(target)) {
				TSEEdge meta = (TSEEdge) graph.addEdge(pair.getFirst(), pair.getSecond());
				meta.setAttribute("Color", TSEColor.red);
				// Each new edge is recorded so removeMeta can discard it at the start of the next
				// pass.
				filterMetaEdges.add(meta);
			}
		}
	}

	// Progress dialog used for every filter pass started by the listener from initFilters.
	class ProgressDialogWithoutCancelBtn extends ProgressMonitorDialog {

		public ProgressDialogWithoutCancelBtn(Shell parent) {
			super(parent);
		}

		protected void createButtonsForButtonBar(Composite parent) {
			// no buttons, so the dialog has no cancel button
		}

	}

	// Becomes true on the first registerFilterType(type) or registerFilterType(type, image, text)
	// call and is never reset in this class.
	public boolean isInitialized() {
		return isInitialized;
	}
}
