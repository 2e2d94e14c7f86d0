package com.ez.workspace.analysis.graph.job;

import com.ez.internal.graphmodel.CloseHook;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;

/**
 * The Job used to load a graph model and put it into the GraphFlowViewer canvas.
 * This class is used as default implementation for other analysis classes that don't need specific information.
 */
public abstract class DefaultGraphJobAdapter extends AbstractAnalysisJob implements CloseHook {

    public DefaultGraphJobAdapter(String info) {
        super(info);
    }

    /**
     * No-op by default; subclasses override to add their own widgets to the viewer composite.
     */
    public void buildComponents(Composite composite) {

    }

    @Override
    protected abstract IStatus run(IProgressMonitor monitor);

    @Override
    public void closing() {
    }

    /**
     * Returns null because this adapter holds no graph model; callers must allow for a null
     * result.
     */
    @Override
    public GraphInfo getGraphInfo() {
        return null;
    }

}
