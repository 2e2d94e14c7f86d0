/*
 * Contract for writing data with a handler and returning comparison results.
 */
package com.ez.workspace.analysis.graph.test.export;

import java.io.IOException;
import java.util.Set;

public interface IExportManager<T> {
   public Set<ITestResult> export(IExportHandler<T> exportHandler) throws IOException;
}
