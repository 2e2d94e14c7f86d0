package com.ez.workspace.analysis.graph.job;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.gui.GraphFlowViewer;
import com.ez.workspace.analysis.job.SelectionJob;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Graph analysis job to be extended by the Analysis classes. Creates an Eclipse Job that is
 * responsible for the computation and layout of the Graph.
 */
public abstract class GraphAnalysisJobAdapter extends AbstractGraphAnalysisJob {

    private static Logger L = LoggerFactory.getLogger(GraphAnalysisJobAdapter.class);

    protected SelectionJob selectJob;
    private ISelectionChangedListener selListener;
    CreateViewerRunnable viewerRunnable;

    /**
     *
     * @param resId The graph entity identifier
     */
    public GraphAnalysisJobAdapter(EZEntityID resId) {
        super(resId);
        selectJob = new SelectionJob(resId);
    }

    @Override
    public void closing() {
        // References are dropped before super.closing() so the closed job keeps no selection or
        // viewer state alive.
        selectJob = null;
        selListener = null;
        viewerRunnable = null;
        super.closing();
    }

    /*
     * Implements Runnable to create the graph viewer on the SWT GUI thread.
     */
    private class CreateViewerRunnable implements Runnable {

        Composite composite;
        boolean disposed;

        @Override
        public void run() {
            GraphFlowViewer viewer = new GraphFlowViewer(composite);
            graphInfo.setViewer(viewer);
            canvas = viewer.getCanvas();

            // When the flag is set, the current graph and manager are attached to the new canvas
            // and overview; otherwise the viewer's own canvas state is kept.
            if (disposed) {

                graphManager.setMainDisplayGraph(graphModel.getGraph());
                canvas.setGraphManager(graphManager);
                ((TSEOverviewComponent) graphInfo.getOverviewComponent()).setCanvas(canvas);
            }

        }
    }

}
