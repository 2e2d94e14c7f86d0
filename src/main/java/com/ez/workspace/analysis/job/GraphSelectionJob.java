/*
 * Contract for a job that carries an Eclipse selection, plus its job family constant.
 */
package com.ez.workspace.analysis.job;

import org.eclipse.jface.viewers.ISelection;

public interface GraphSelectionJob
{
    String GRAPH_SEL_JOB = "GRAPH SEL JOB";

    void setSelection(ISelection sel);
    
    ISelection getSelection();

}
