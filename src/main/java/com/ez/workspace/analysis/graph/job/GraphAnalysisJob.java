/*
 * Supplies the graph job's edge, redraw, icon-style and collapse/expand actions, and keeps their
 * enabled state in step with what the canvas shows. The actions, and the menu and toolbar items
 * built from them, all work on the graphManager, canvas, graphModel and graphInfo held by the
 * superclass. initGraphDetails creates a command listener for child and parent graph views,
 * buildComponents registers it along with an edge hide/show listener, and closing unregisters
 * both. The action fields are created lazily by the create methods, which must run before the
 * state and contribute methods that call them.
 */
package com.ez.workspace.analysis.graph.job;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.EZNodeHidingManager;
import com.ez.workspace.analysis.graph.gui.GraphFlowViewer;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.job.SelectionJob;
import com.ez.workspace.resources.InternalLoadResource;
import com.ez.workspace.state.StateManager;
import com.ez.workspace.ui.Activator;
import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.drawing.TSDNode;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.drawing.complexity.TSNestingManager;
import com.tomsawyer.drawing.complexity.events.TSComplexityChangeEvent;
import com.tomsawyer.drawing.complexity.events.TSComplexityChangeListener;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.complexity.TSEFoldingManager;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.TSCommandInterface;
import com.tomsawyer.interactive.command.TSCommandListener;
import com.tomsawyer.interactive.command.editing.TSELayoutCommand;
import com.tomsawyer.interactive.command.editing.TSEViewChildGraphCommand;
import com.tomsawyer.interactive.command.editing.TSEViewParentGraphCommand;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;

/**
 * The (Eclipse) Job that is responsible to create the MVC and to create the layout based on the chosen graph analysis action.
 */
public abstract class GraphAnalysisJob extends AbstractGraphAnalysisJob {



    /**
     * Replaced on each buildComponents call and removed from the graph manager's event manager in
     * closing().
     */
    private HideShowEdgeListener hideShowEdgeListener = null;
    /**
     * Built in initGraphDetails, added to the canvas command manager in buildComponents and
     * removed in closing().
     */
    private TSCommandListener switchChildParentGraphListener = null;
    /**
     * Bound to the same entity identifier as this job; cleared in closing().
     */
    protected SelectionJob selectJob;
    protected StateManager stateManager = StateManager.getInstance();

    /**
     * Radio pair built by createIconActions; both stay null until then, so changeIconsActionsState
     * and contributeIconEntries need that call first.
     */
    protected Action textBoxOnly = null;
    protected Action svgIcon = null;

    /**
     * The graph filter information.
     */
    protected GraphFilterInfo gfi;

    /**
     * refreshLegend only touches the legend while it is non-null, not disposed and visible.
     */
    protected LegendPanel legend = null;

    /**
     * Cleared in closing() along with the other per-view references.
     */
    CreateViewerRunnable viewerRunnable;

    /**
     *
     * @param resId the graph entity identifier
     */
    public GraphAnalysisJob(EZEntityID resId) {
        super(resId);
        selectJob = new SelectionJob(resId);
    }

    /**
     * Also creates the listener that updates the edge actions when switching
     * between child and parent graphs.
     */
    @Override
    protected void initGraphDetails() {

        super.initGraphDetails();
        // Only the child-graph and parent-graph view commands change which graph the canvas
        // displays, so only they trigger a recount of the edge actions; every other command passes
        // through.
        switchChildParentGraphListener = new TSCommandListener() {

            @Override
            public int listen(TSCommandInterface command) {

                if (command instanceof TSEViewChildGraphCommand ||
                        command instanceof TSEViewParentGraphCommand) {
                    changeEdgesActionsState();
                }
                return 0;
            }
        };

    }

    @Override
    public void closing() {
        // Both listeners are removed before super.closing() runs, while graphManager and canvas
        // are still reachable through this job.
        selectJob = null;
        viewerRunnable = null;
        graphManager.getEventManager().removeListener(hideShowEdgeListener);
        canvas.getCommandManager().removeCommandListener(switchChildParentGraphListener);
        gfi = null;
        super.closing();
    }

    /**
     * Builds a GraphFlowViewer in the given composite, records it in graphInfo and adopts its
     * canvas; with disposed set, it also reattaches the existing graph to the new canvas.
     */
    private class CreateViewerRunnable implements Runnable {

        Composite composite;
        boolean disposed;

        @Override
        public void run() {
            GraphFlowViewer viewer = new GraphFlowViewer(composite);
            graphInfo.setViewer(viewer);
            canvas = viewer.getCanvas();

            // When disposed is set, the new canvas has to be rewired. The model's graph becomes
            // the main display graph, the canvas gets the existing graph manager, and the overview
            // is pointed at the new canvas.
            if (disposed) {

                graphManager.setMainDisplayGraph(graphModel.getGraph());
                canvas.setGraphManager(graphManager);
                ((TSEOverviewComponent) graphInfo.getOverviewComponent()).setCanvas(canvas);
            }

        }
    }

    public SelectionJob getSelectJob() {
        return selectJob;
    }

    @Override
    public void buildComponents(Composite composite) {
        super.buildComponents(composite);
        // A new listener is created on every build and the one of an earlier build is removed, so
        // one listener at most is registered and closing() removes it.
        if (hideShowEdgeListener != null) {
            graphManager.getEventManager().removeListener(hideShowEdgeListener);
        }
        hideShowEdgeListener = new HideShowEdgeListener();
        // the two edge event types handled by the listener
        graphManager.getEventManager()
                .addListener(graphManager, hideShowEdgeListener, TSComplexityChangeEvent.EDGE_HIDDEN | TSComplexityChangeEvent.EDGE_SHOWN, TSComplexityChangeEvent.class);
        // The contains check stops a repeated build from adding the same command listener twice.
        // The edge listener above is instead replaced on each build.
        if (!canvas.getCommandManager().getCommandListeners().contains(switchChildParentGraphListener)) {
            canvas.getCommandManager().addCommandListener(switchChildParentGraphListener);
        }
    }

    /**
     * Collapses every nested node of the model graph, then recomputes meta edges and reruns the
     * current layout for the whole graph.
     */
    public class CollapseAllAction extends GraphTSJobAdapter.ProgressAction {

        @SuppressWarnings("synthetic-access")
        @Override
        public void execute(IProgressMonitor monitor) {
            monitor.beginTask(Messages.getString(GraphAnalysisJob.class, "collapse.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$

            graphModel.getGraph().collapseAll();
            // Meta edges are rebuilt before doLayout so that the layout places the edges as they
            // stand after the collapse.
            createMetaEdges(graphManager);
            transmitCommands(doLayout(currentLayoutType));
            canvas.requestFocus();

            monitor.done();
        }
    }

    /**
     * Mirror of CollapseAllAction: expands every nested node, rebuilds meta edges, then relays the
     * whole graph with the current layout type.
     */
    public class ExpandAllAction extends GraphTSJobAdapter.ProgressAction {

        @SuppressWarnings("synthetic-access")
        @Override
        public void execute(IProgressMonitor monitor) {
            monitor.beginTask(Messages.getString(GraphAnalysisJob.class, "expand.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$

            graphModel.getGraph().expandAll();
            createMetaEdges(graphManager);
            transmitCommands(doLayout(currentLayoutType));
            canvas.requestFocus();

            monitor.done();
        }
    }

    /**
     * Collapses a single node; toCollapseNode must be set before execute runs. No layout is run,
     * only the node's region is repainted, and overview is refreshed when it is set.
     */
    public class CollapseAction extends GraphTSJobAdapter.ProgressAction {

        public TSENode toCollapseNode;
        public TSEOverviewComponent overview = null;

        @Override
        public void execute(IProgressMonitor monitor) {
            monitor.beginTask(Messages.getString(GraphAnalysisJob.class, "collapse.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$

            // The node's region is marked invalid while the node is still expanded, so
            // updateInvalidRegion(true) repaints the whole area it covered.
            canvas.addInvalidRegion(toCollapseNode);
            TSNestingManager.collapse(toCollapseNode);
            createMetaEdges(graphManager);
            canvas.updateInvalidRegion(true);

            canvas.requestFocus();

            if (overview != null) {
                overview.updateOverview();
            }
            monitor.done();
        }

    }

    /**
     * Expands a single node, which must first be given through setNodeToExpand. Only that node's
     * child graph is laid out, with layout type 1, and the view is not refit.
     */
    public class ExpandAction extends GraphTSJobAdapter.ProgressAction {

        private TSENode nodeToExpand;

        @Override
        public void execute(IProgressMonitor monitor) {
            monitor.beginTask(Messages.getString(GraphAnalysisJob.class, "expand.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$

            boolean keepHidden = true;
            TSNestingManager.expand(nodeToExpand);

            TSEFoldingManager.getManager(graphManager).unfold(nodeToExpand, keepHidden);

            createMetaEdges(graphManager);
            // lay out the expanded child graph
            TSCommand layout = doLayout(1, (TSEGraph) nodeToExpand.getChildGraph());
            ((TSELayoutCommand) layout).setFitInCanvasAfterOperation(false);
            // Fit-in-canvas is turned off on the layout command above, so expanding one node keeps
            // the current zoom instead of refitting the whole graph.
            transmitCommand(layout);
            canvas.requestFocus();
            monitor.done();
        }

        public void setNodeToExpand(TSENode nodeToExpand) {
            this.nodeToExpand = nodeToExpand;
        }
    }

    /**
     * Keeps the enabled state of showAllEdges and hideAllEdges in step with single edges being
     * hidden or shown.
     */
    class HideShowEdgeListener implements TSComplexityChangeListener {

        public HideShowEdgeListener() {
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public void complexityChanged(TSComplexityChangeEvent event) {
            TSEEdge e = (TSEEdge) event.getSource();
            TSDNode u = (TSDNode) e.getSourceNode();
            TSDNode v = (TSDNode) e.getTargetNode();
            // EDGE_HIDDEN and EDGE_SHOWN are the two event types registered in buildComponents;
            // anything else is ignored.
            if (event.getType() == TSComplexityChangeEvent.EDGE_HIDDEN) {
                // A hidden edge only enables show-all when it is not discarded and both of its end
                // nodes are still visible, so it could actually be shown again.
                if (!e.isDiscarded() &&
                        !TSHidingManager.isHidden(u) &&
                        !TSHidingManager.isHidden(v)) {
                    showAllEdges.setEnabled(true);
                }
                // Hide-all is disabled once no visible edges remain. For example, with 1 edge and
                // 0 disconnected edges left, hiding that edge gives 0 + 0 = 0.
                if (canvas.getGraph().numberOfEdges() + canvas.getGraph().numberOfDisconnectedEdges() == 0) {
                    hideAllEdges.setEnabled(false);
                }
            } else if (event.getType() == TSComplexityChangeEvent.EDGE_SHOWN) {
                // Any shown edge can be hidden again. Show-all switches off only when
                // hasHiddenEdges reports that nothing is left hidden in the current canvas graph.
                hideAllEdges.setEnabled(true);
                if (!TSHidingManager.hasHiddenEdges(canvas.getGraph())) {
                    showAllEdges.setEnabled(false);
                }
            }
        }
    }

    /**
     * Edge actions, created once by createEdgesActions. The listener and changeEdgesActionsState
     * call setEnabled on them, so they must exist before edge events or view switches occur.
     */
    protected Action hideAllEdges = null;
    private Action showAllEdges = null;
    private Action hideSelected = null;
    private Action hideUnconnected = null;
    private Action redrawAll = null;

    /**
     * Created only once. Text and tooltip are then overwritten with REFRESH_CONTENT, replacing the
     * label from the messages bundle.
     */
    protected void createRedrawAction() {
        if (redrawAll == null) {
            redrawAll = new Action(Messages.getString(GraphAnalysisJob.class, "action.label.redrawAll"), Action.AS_PUSH_BUTTON) { //$NON-NLS-1$

                @Override
                public void run() {
                    redrawAll();
                }
            };
            redrawAll.setText(REFRESH_CONTENT);
            redrawAll.setToolTipText(REFRESH_CONTENT);
            redrawAll.setImageDescriptor(ImageDescriptor.createFromFile(InternalLoadResource.class, "refresh_16.gif")); //$NON-NLS-1$
        }
    }

    /**
     * Clears the filters, unhides everything and lays the graph out again.
     */
    protected void redrawAll() {
        jobStartTime = 0;
        // Filters are cleared first so that unhideAll and the relayout work on the full,
        // unfiltered graph.
        refreshLegend();

        // The cast requires the model's graph manager to hold an EZNodeHidingManager; any other
        // hiding manager gives a ClassCastException.
        EZNodeHidingManager hidingManager = (EZNodeHidingManager) graphModel.getGraphManager().getHidingManager();
        hidingManager.setGroupSource("flag"); //$NON-NLS-1$
        hidingManager.unhideAll();
        hidingManager.endEventGroup();

        // The layout runs after unhiding so restored nodes get positions, and the overview is
        // updated after the layout commands are sent.
        transmitCommands(doLayout(currentLayoutType));
        ((TSEOverviewComponent) graphInfo.getOverviewComponent()).updateOverview();
    }

    /**
     * With no filter info, the filter step is skipped and only the legend is refreshed.
     */
    protected void refreshLegend() {
        if (gfi != null) {
            gfi.clearFilters(graphModel.getGraph());
        }

        if (legend != null && !legend.isDisposed() && legend.isVisible()) {
            legend.refreshButtonsAndLbls();
        }
    }

    /**
     * Needs createRedrawAction to have run first, since redrawAll is otherwise null.
     */
    protected void changeRedrawActionState(boolean value) {
        redrawAll.setEnabled(value);
    }

    /**
     * Show-all starts disabled and the others start enabled. Because each action is built only
     * when null, repeat calls keep the existing instances and their current state.
     */
    protected void createEdgesActions() {

        if (hideAllEdges == null) {
            hideAllEdges = new Action(Messages.getString(GraphAnalysisJob.class, "action.label.hideAllEdges"), Action.AS_PUSH_BUTTON) { //$NON-NLS-1$

                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    GraphEditor.hideAllEdges(graphManager, canvas, graphInfo, graphModel);
                }
            };
            hideAllEdges.setEnabled(true);
            hideAllEdges.setImageDescriptor(Activator.getImageDescriptor("icons/hideAll.gif")); //$NON-NLS-1$
        }
        if (showAllEdges == null) {
            showAllEdges = new Action(Messages.getString(GraphAnalysisJob.class, "action.label.showAllEdges"), Action.AS_PUSH_BUTTON) { //$NON-NLS-1$

                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    GraphEditor.showAllEdges(graphManager, canvas, graphInfo, graphModel);
                }
            };
            showAllEdges.setEnabled(false);
            showAllEdges.setImageDescriptor(Activator.getImageDescriptor("icons/showAll5.gif")); //$NON-NLS-1$
        }
        if (hideSelected == null) {
            hideSelected = new Action(Messages.getString(GraphAnalysisJob.class, "action.label.hideSelected"), Action.AS_PUSH_BUTTON) { //$NON-NLS-1$

                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    GraphEditor.hideSelected(graphManager, canvas, graphInfo);
                }
            };
            hideSelected.setEnabled(true);
            hideSelected.setImageDescriptor(Activator.getImageDescriptor("icons/hideSelected.png")); //$NON-NLS-1$
        }
        if (hideUnconnected == null) {
            hideUnconnected = new Action(Messages.getString(GraphAnalysisJob.class, "action.label.hideUnconnected"), Action.AS_PUSH_BUTTON) { //$NON-NLS-1$

                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    GraphEditor.hideUnconnectedNodes(graphManager, canvas, graphInfo, graphModel);
                }
            };
            hideUnconnected.setEnabled(true);
            hideUnconnected.setImageDescriptor(Activator.getImageDescriptor("icons/hideUnconnected.png")); //$NON-NLS-1$
        }
    }

    /**
     * The redraw action is created here, after the superclass actions, so it exists before
     * getMenuItems or getToolBarItems contribute it.
     */
    @Override
    public void makeGraphActions() {
        super.makeGraphActions();
        createRedrawAction();
    }

    @Override
    public List getMenuItems() {
        // In the menu, the reload and redraw entries come after the superclass items. The toolbar
        // puts them first instead.
        List menus = super.getMenuItems();
        contributeRedrawEntry(menus);
        return menus;
    }

    @Override
    public List getToolBarItems() {

        List defaultTools = super.getToolBarItems();
        // Toolbar order is separator, reload, redrawAll, another separator, then the superclass
        // tools.
        List toolbars = new ArrayList();

        contributeRedrawEntry(toolbars);
        toolbars.add(new Separator());
        toolbars.addAll(defaultTools);
        return toolbars;
    }

    @Override
    public void changeActionsState(boolean value) {
        super.changeActionsState(value);
        changeRedrawActionState(value);
    }

    /**
     * Requires createEdgesActions first; a null action would be wrapped as is.
     */
    protected void contributeEdgesEntries(List menus) {

        menus.add(new Separator());
        menus.add(new ActionContributionItem(hideAllEdges));
        menus.add(new ActionContributionItem(showAllEdges));
        menus.add(new ActionContributionItem(hideSelected));
        menus.add(new ActionContributionItem(hideUnconnected));
    }

    /**
     * reload comes from the superclass; redrawAll must already exist from makeGraphActions.
     */
    protected void contributeRedrawEntry(List menus) {
        menus.add(new Separator());
        menus.add(new ActionContributionItem(reload));
        menus.add(new ActionContributionItem(redrawAll));
    }

    protected void changeEdgesActionsState() {

        // Intergraph edges count toward the visible edges when an intergraph exists. For example,
        // 0 canvas edges plus 2 intergraph edges gives 2, so hide-all stays enabled.
        int visibleIntergraphEdges = (graphManager.queryIntergraph() != null) ? graphManager.queryIntergraph().buildEdges(
                18).size() : 0;
        // When the canvas has no graph, the test fails and hide-all is enabled.
        if ((canvas.getGraph() != null) && (canvas.getGraph().numberOfEdges() + visibleIntergraphEdges == 0)) {
            hideAllEdges.setEnabled(false);
        } else {
            hideAllEdges.setEnabled(true);
        }

        // Show-all is enabled only when the graph manager and canvas graph both exist and the
        // canvas graph still has hidden edges.
        if (graphManager != null && (canvas.getGraph() != null) && TSHidingManager.hasHiddenEdges(canvas.getGraph())) {
            showAllEdges.setEnabled(true);
        } else {
            showAllEdges.setEnabled(false);
        }

        // These two actions are re-enabled on every recount, whatever the edge counts.
        hideUnconnected.setEnabled(true);
        hideSelected.setEnabled(true);

    }

    /**
     * Creates the radio actions that switch the nodes between text boxes and drawings.
     */
    protected void createIconActions() {
        // Each radio action does its work only while checked, because JFace also runs the action
        // that just became unchecked. The checked one sets the model's UI style and reschedules
        // this job.
        if (textBoxOnly == null) {
            textBoxOnly = new Action(Messages.getString(GraphAnalysisJob.class, "nodesAsTextboxes.action.label"), Action.AS_RADIO_BUTTON) { //$NON-NLS-1$

                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    if (isChecked()) {
                        graphModel.setUIStyle(AbstractAnalysisGraphModel.UI_TEXTBOX);
                        status = 32;
                        schedule();
                    }
                }
            };
            textBoxOnly.setEnabled(true);
            textBoxOnly.setImageDescriptor(Activator.getImageDescriptor("icons/astext.png")); //$NON-NLS-1$
        }

        if (svgIcon == null) {
            svgIcon = new Action(Messages.getString(GraphAnalysisJob.class, "nodesAsDrawings.action.label"), Action.AS_RADIO_BUTTON) { //$NON-NLS-1$

                @SuppressWarnings("synthetic-access")
                @Override
                public void run() {
                    if (isChecked()) {
                        graphModel.setUIStyle(AbstractAnalysisGraphModel.UI_SVG);
                        status = 32;
                        schedule();
                    }
                }
            };
            svgIcon.setEnabled(true);
            // svgIcon starts checked, so drawings are the selected style until text boxes are
            // chosen.
            svgIcon.setChecked(true);
            svgIcon.setImageDescriptor(Activator.getImageDescriptor("icons/asimage.png")); //$NON-NLS-1$
        }

    }

    /**
     * Needs createIconActions to have run first, since both fields are otherwise null.
     */
    protected void changeIconsActionsState(boolean value) {
        textBoxOnly.setEnabled(value);
        svgIcon.setEnabled(value);
    }

    protected void contributeIconEntries(List menus) {
        menus.add(new Separator());
        menus.add(new ActionContributionItem(textBoxOnly));
        menus.add(new ActionContributionItem(svgIcon));
    }

    /**
     * Clears the graph filters before the graph is loaded.
     */
    @Override
    protected void clearBeforeLoadGraph() {
        // A null gfi means there are no filters to clear before loading.
        if (gfi != null) {
            gfi.clearFilters(graphModel.getGraph());
        }
    }

    /**
     * Create the meta edges between respective nodes.
     *
     * @param graphManager :
     *            the GraphManager
     */
    public static void createMetaEdges(TSEGraphManager graphManager) {
        // checkMetaEdges fills the two lists with node pairs that need meta edges and meta edges
        // to drop. updateMetaEdges then applies both lists in one call.
        List metaEdgeNodePairList = new LinkedList();
        List metaEdgesToRemove = new LinkedList();

        // collects the node pairs needing meta edges and the meta edges to remove
        graphManager.checkMetaEdges(metaEdgeNodePairList, metaEdgesToRemove);

        List insertedMetaEdges = new LinkedList();

        // insertedMetaEdges is a fresh list handed in for this call to fill with the meta edges it
        // creates.
        graphManager.updateMetaEdges(metaEdgeNodePairList, metaEdgesToRemove, insertedMetaEdges);
    }
}
