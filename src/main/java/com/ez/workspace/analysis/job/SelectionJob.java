/*
 * Eclipse job whose run does nothing but return OK; it holds a selection and is a member of the
 * graph-selection job family.
 */
package com.ez.workspace.analysis.job;

import com.ez.internal.id.EZEntityID;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ISelection;

/**
 * System job that carries a selection and belongs to the
 * {@link GraphSelectionJob#GRAPH_SEL_JOB} job family.
 *
 */
public class SelectionJob extends Job implements GraphSelectionJob
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" + "Â© Copyright IBM Corp. 2003, 2018.\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private ISelection sel = null;

    public SelectionJob(EZEntityID id)
    {
        // The job name is the entity ID's string, and the job runs as a system job at interactive
        // priority.
        super(id.toString());
        
        this.setUser(false);
        this.setSystem(true);
        this.setPriority(Job.INTERACTIVE);
    }

    @Override
    public boolean belongsTo(Object family)
    {
        // Matches the family by equals, so job-manager lookups by GRAPH_SEL_JOB find this job;
        // other families are left to Job's own check.
        if (GraphSelectionJob.GRAPH_SEL_JOB.equals(family))
            return true;
        return super.belongsTo(family);
    }

    @Override
    protected IStatus run(IProgressMonitor monitor)
    {
        return Status.OK_STATUS;
    }


    @Override
    public ISelection getSelection()
    { return sel; }

    @Override
    public void setSelection(ISelection sel)
    { this.sel = sel; }


}
