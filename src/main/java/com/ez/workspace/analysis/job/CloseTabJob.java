/*
 * Describes a tab-closing job: its tab title, class name, entity ID and family constant.
 */
package com.ez.workspace.analysis.job;

import com.ez.internal.id.EZEntityID;

public interface CloseTabJob
{
    String CLOSE_TAB_JOB = "CLOSE_TAB_JOB";

    String getTabTitle();

    String getClazzName();
    
    EZEntityID getId();
    
}
