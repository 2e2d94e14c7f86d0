/*
 * Configuration contract: whether export runs, where files go, and where check files are.
 */
package com.ez.workspace.analysis.graph.test.export;

import java.io.File;

public interface IExportConfig {

   public boolean isExportEnabeled();

   public File getExportDir();

   public File getCheckDir();

}
