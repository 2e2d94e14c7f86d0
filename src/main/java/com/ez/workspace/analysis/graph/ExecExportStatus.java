package com.ez.workspace.analysis.graph;

import org.eclipse.swt.program.Program;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Run on the UI thread once an export has finished: opens the exported file with the program the
 * system associates with it, when the export succeeded and the user asked for it.
 */
public class ExecExportStatus implements Runnable {

	private static final Logger L = LoggerFactory.getLogger(ExecExportStatus.class);

	/**
	 * Set by the export before this runs. With the defaults, nothing is opened.
	 */
	public boolean exportStatus;
	public String exportFile;
	public boolean openFileOnExportOk;

	@Override
	public void run() {
		// Program.launch returns false when no program is associated with the file. Only that case
		// is logged; a failed export is not.
		if (exportStatus && openFileOnExportOk && exportFile != null && !Program.launch(exportFile)) {
			L.warn("no program could open the exported file {}", exportFile); //$NON-NLS-1$
		}
	}
}
