package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;

import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.preferences.WorkspacePrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.junit.Test;

/** The legend's buttons hide and show the nodes of their type through the graph's filters. */
public class LegendTest {

	/**
	 * One module lib and two tables, data and log.
	 */
	private static final String GRAPH = "node main program\nnode lib module\nnode data table\nnode log table\n"
			+ "edge main lib\nedge lib data\nedge main log\n";
	private static final Set<String> ALL = Set.of("main", "lib", "data", "log", "main>lib", "lib>data", "main>log");

	@Test
	public void legendButtonsHideAndShowATypeWithIndirectLinks() throws Exception {
		ExampleFixture f = new ExampleFixture("legend", GRAPH);
		try {
			// One label per type present; labels with empty text are not entries.
			assertEquals(List.of("module", "program", "table"), get(() -> labels(legend(f))));
			press(f, "module");
			// the hidden module's links become one indirect link (the preference's default)
			assertEquals(Set.of("main", "data", "log", "main>log", "main>data"), f.shown());
			// another type hidden and shown again: the module's indirect link stays
			press(f, "table");
			// With the tables hidden, main>data and main>log go too.
			assertEquals(Set.of("main"), f.shown());
			press(f, "table");
			assertEquals(Set.of("main", "data", "log", "main>log", "main>data"), f.shown());
			press(f, "module");
			assertEquals(ALL, f.shown());

			// Turned off, hiding the module drops main>data instead of drawing it as an indirect
			// link.
			WorkspacePrefUtils.getPreferenceStore().setValue("indirectLinksPreference", false);
			press(f, "module");
			assertEquals(Set.of("main", "data", "log", "main>log"), f.shown());
		} finally {
			// Restored in every case so other tests start with the default.
			WorkspacePrefUtils.getPreferenceStore().setToDefault("indirectLinksPreference");
			f.dispose();
		}
	}

	@Test
	public void noEdgeIsDrawnIntoANodeInsideAHiddenOne() throws Exception {
		ExampleFixture f = new ExampleFixture("legend-nested", "node scheduler program\nnode hub module\nnode cargo module\n"
				+ "node manifest table in cargo\nedge scheduler hub\nedge hub manifest\nedge scheduler manifest\n");
		try {
			// the indirect link scheduler > manifest (through hub) ends in hidden cargo: not drawn
			press(f, "module");
			// hub and cargo are hidden, and manifest with cargo, leaving scheduler alone.
			assertEquals(Set.of("scheduler"), f.shown());
			// shown again with the edges into it
			press(f, "module");
			assertEquals(Set.of("scheduler", "hub", "cargo", "manifest", "scheduler>hub", "hub>manifest", "scheduler>manifest"), f.shown());
		} finally {
			f.dispose();
		}
	}

	@Test
	public void redrawAllReleasesTheLegendButtons() throws Exception {
		ExampleFixture f = new ExampleFixture("legend-redraw", GRAPH);
		try {
			press(f, "table");
			assertEquals(Set.of("main", "lib", "main>lib"), f.shown());
			f.run("Redraw");
			assertEquals(ALL, f.shown());
			// Redraw releases the button, so the next press hides the tables again instead of
			// showing them.
			assertEquals(false, get(() -> button(legend(f), "table").getSelection()));
			press(f, "table");
			assertEquals(Set.of("main", "lib", "main>lib"), f.shown());
		} finally {
			f.dispose();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Supplier<T> code) {
		Object[] out = new Object[1];
		ExampleFixture.ui(() -> out[0] = code.get());
		return (T) out[0];
	}

	/** The legend: the control beside the canvas's viewer. */
	private static LegendPanel legend(ExampleFixture f) {
		// The legend must stay the second child of the viewer control's parent.
		return (LegendPanel) f.info.getViewer().getControl().getParent().getChildren()[1];
	}

	private static List<String> labels(LegendPanel legend) {
		List<String> out = new ArrayList<>();
		for (Control c : legend.getChildren()) {
			if (c instanceof Label && !((Label) c).getText().isEmpty()) {
				out.add(((Label) c).getText());
			}
		}
		return out;
	}

	/** The toggle button of the entry labelled with the text (the control before the label). */
	private static Button button(LegendPanel legend, String text) {
		Control[] c = legend.getChildren();
		// Starts at 1 because each button comes right before its label.
		for (int i = 1; i < c.length; i++) {
			if (c[i] instanceof Label && text.equals(((Label) c[i]).getText())) {
				return (Button) c[i - 1];
			}
		}
		throw new AssertionError("no legend entry " + text);
	}

	/** Toggles the type's button as a click does; the filtering runs under a progress dialog before this returns. */
	private static void press(ExampleFixture f, String type) throws Exception {
		ExampleFixture.ui(() -> {
			Button b = button(legend(f), type);
			// setSelection notifies no listeners, so the Selection event is sent by hand.
			b.setSelection(!b.getSelection());
			b.notifyListeners(SWT.Selection, new Event());
		});
		// An empty Swing call returns only after the Swing work queued before it, so the filtered
		// graph is in place.
		ExampleFixture.swing(() -> null);
	}
}
