package com.ez.workspace.tests;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the in-workbench tests (listed in ez-tests.txt) once the workbench is up, prints and
 * writes "N passed, N failed" to the file named by -Dez.test.result, then closes the workbench.
 */
public class WorkbenchTestRunner implements IStartup {

	/**
	 * The workbench calls this off the UI thread once it has started, so UI work below goes
	 * through the display.
	 */
	@Override
	public void earlyStartup() {
		String line;
		try {
			List<Class<?>> classes = new ArrayList<>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					getClass().getResourceAsStream("/ez-tests.txt"), StandardCharsets.UTF_8))) { //$NON-NLS-1$
				String name;
				while ((name = in.readLine()) != null) {
					if (!name.isBlank()) {
						// An unknown class name aborts the whole run, which is then reported as "0
						// passed, 1 failed".
						classes.add(Class.forName(name.trim()));
					}
				}
			}
			Result result = new JUnitCore().run(classes.toArray(new Class<?>[0]));
			for (Failure failure : result.getFailures()) {
				System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// Passed is run minus failed, e.g. 12 run and 2 failed give "10 passed, 2 failed".
			line = (result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount() + " failed"; //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Throwable t) {
			t.printStackTrace();
			line = "0 passed, 1 failed"; //$NON-NLS-1$
		}
		System.out.println(line);
		try {
			// If ez.test.result is not set, Paths.get throws; the error is printed and the line
			// stays only on stdout.
			Files.writeString(Paths.get(System.getProperty("ez.test.result")), line + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closing must happen on the UI thread.
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
		try {
			// Gives the workbench 20 s to close, then exits with status 0 either way, so the
			// result is read from the printed line or the file.
			Thread.sleep(20000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		System.exit(0); // the workbench did not close (a dialog may be open)
	}
}
