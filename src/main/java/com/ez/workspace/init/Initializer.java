package com.ez.workspace.init;

import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;

/**
 * Work to do once the workbench is up. Declared as an org.eclipse.ui.startup class, an initializer
 * is run on the UI thread after the workbench has started.
 */
public interface Initializer extends IStartup {

	void run();

	@Override
	default void earlyStartup() {
		// earlyStartup runs off the UI thread; asyncExec hands run to the UI thread without
		// waiting.
		PlatformUI.getWorkbench().getDisplay().asyncExec(this::run);
	}
}
