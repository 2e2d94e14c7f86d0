/*
 * Exercises the graph print preview on a fixture canvas holding a two-node graph, and the font
 * chooser on its own. Windows are opened with invokeLater, and the test thread then polls with
 * await until a window of the wanted type is showing, so the test thread never waits inside the
 * call that shows a window. The first test goes from the preview to its print setup and then to
 * the font chooser, and checks the effect on page shape and caption font. The second test checks
 * the font the chooser returns, its null result on cancel and how its size field filters input.
 */
package com.ez.workspace.example;

import static com.ez.workspace.example.ExampleFixture.all;
import static com.ez.workspace.example.ExampleFixture.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ez.workspace.analysis.graph.gui.EZPrintPreviewPane;
import com.ez.workspace.analysis.graph.gui.EZPrintPreviewWindow;
import com.ez.workspace.analysis.graph.gui.EZTSEFontChooser;
import com.ez.workspace.analysis.graph.gui.EZTSEPrintPreviewPanel;
import com.ez.workspace.analysis.graph.gui.EZTSEPrintSetupDialog;
import com.tomsawyer.canvas.multipage.TSEExportData;
import com.tomsawyer.canvas.printer.page.TSPageSetupPreferenceTailor;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Print preview on the canvas, its print setup and the font chooser. */
public class PrintTest {

	@Test
	public void previewOpensOnTheCanvasAndSetupTurnsItsPages() throws Exception {
		// Two nodes joined by one edge give the canvas something to lay out on the pages.
		ExampleFixture f = new ExampleFixture("print-preview", "node alpha program\nnode beta module\nedge alpha beta\n");
		EZPrintPreviewWindow preview = null;
		try {
			// as the (licence-gated) print handler: A4 portrait, one inch margins, on the canvas's frame
			Frame frame = ExampleFixture.swing(() -> {
				Component c = f.canvas;
				while (c.getParent() != null) {
					c = c.getParent();
				}
				return (Frame) c;
			});
			preview = ExampleFixture.swing(() -> {
				TSPreferenceData data = new TSPreferenceData();
				// Orientation 0 with a width smaller than the height is what the portrait
				// assertion after opening checks.
				data.setOption(null, "page:orientation", 0);
				data.setOption(null, "page:width", 595.27);
				data.setOption(null, "page:height", 841.89);
				for (String side : List.of("right", "bottom", "top", "left")) {
					data.setOption(null, "page:" + side + "Margin", 72d);
				}
				EZPrintPreviewWindow w = new EZPrintPreviewWindow(frame, "Print Preview", f.canvas);
				w.setPreferenceData(data, true, false);
				return w;
			});
			// Copied into an effectively final local because the lambdas below cannot capture
			// preview, which is reassigned.
			EZPrintPreviewWindow window = preview;
			// Shown with invokeLater so the test thread can go on to await the window instead of
			// waiting inside setVisible.
			SwingUtilities.invokeLater(() -> window.setVisible(true));
			await(EZPrintPreviewWindow.class);
			EZPrintPreviewPane pane = ExampleFixture.swing(() -> all(window, EZPrintPreviewPane.class).get(0));
			// The same export data object is read again after the setup dialog, so it must reflect
			// the new orientation without being fetched again.
			TSEExportData pages = pane.getPrintData();
			assertEquals(f.canvas, pane.getCanvas());
			assertTrue(ExampleFixture.swing(() -> pages.getPageWidth() < pages.getPageHeight()));

			// print setup from the preview's tool bar, on the caller's frame; its font button opens the font chooser
			SwingUtilities.invokeLater(() -> button(all(window, EZTSEPrintPreviewPanel.class).get(0), "print setup").doClick());
			// await returns the first showing dialog of this type that Window.getWindows lists.
			EZTSEPrintSetupDialog setup = await(EZTSEPrintSetupDialog.class);
			assertEquals(frame, setup.getOwner());
			SwingUtilities.invokeLater(() -> button(setup, "font").doClick());
			EZTSEFontChooser chooser = await(EZTSEFontChooser.class);
			ExampleFixture.swing(() -> {
				// Index 1 is the style box; the boxes come in the order family, style, size.
				all(chooser, JComboBox.class).get(1).setSelectedItem("Bold");
				button(chooser, "OK").doClick();
				return null;
			});
			ExampleFixture.swing(() -> {
				// Finds the radio button by its trimmed label; orElseThrow fails the test if no
				// Landscape button exists.
				all(setup, JRadioButton.class).stream().filter(b -> b.getText().trim().equals("Landscape")).findFirst().orElseThrow().doClick();
				button(setup, "OK").doClick();
				return null;
			});
			// the preview now shows landscape pages, with the chosen caption font
			assertTrue(ExampleFixture.swing(() -> !setup.isShowing() && !chooser.isShowing() && window.isShowing()));
			// The caption font is read from the canvas's own preference data, so the choices made
			// in the chooser and the setup dialog must be written back to the canvas.
			assertTrue(new TSPageSetupPreferenceTailor(f.canvas.getPreferenceData()).getCaptionFont().getFont().isBold());
			// Both the page data and the pane's preferred size must now be wider than tall.
			assertTrue(ExampleFixture.swing(() -> pages.getPageWidth() > pages.getPageHeight() && pane.getPreferredSize().width > pane.getPreferredSize().height));
		} finally {
			// invokeAndWait makes the dispose finish before the fixture is torn down on the next
			// line.
			EZPrintPreviewWindow window = preview;
			if (window != null) {
				SwingUtilities.invokeAndWait(window::dispose);
			}
			f.dispose();
		}
	}

	@Test
	public void fontChooserGivesTheChosenFontNothingOnCancelAndRefusesTooLargeSizes() throws Exception {
		// One pass confirms with OK and one cancels, checking both results of showDialog.
		for (boolean ok : new boolean[] { true, false }) {
			// A size-1 font is the starting value, so the wait loop below can tell that showDialog
			// has not returned yet. A null result on cancel also ends that loop.
			AtomicReference<Font> chosen = new AtomicReference<>(new Font(Font.DIALOG, Font.PLAIN, 1));
			// showDialog does not return until the chooser closes, so it runs through invokeLater
			// and hands its result back through the AtomicReference.
			SwingUtilities.invokeLater(() -> chosen.set(EZTSEFontChooser.showDialog(null, "Font", new Font(Font.SERIF, Font.PLAIN, 12))));
			EZTSEFontChooser chooser = await(EZTSEFontChooser.class);
			ExampleFixture.swing(() -> {
				List<JComboBox> boxes = all(chooser, JComboBox.class); // family, style, size
				boxes.get(1).setSelectedItem("Bold");
				JTextField size = (JTextField) boxes.get(2).getEditor().getEditorComponent();
				// Typing 300 leaves 30 and typing 2x4 leaves 24: the field drops non-digits and
				// keeps the size from growing too large.
				size.setText("300");
				assertEquals("30", size.getText());
				size.setText("2x4");
				assertEquals("24", size.getText());
				boxes.get(2).setSelectedItem("24");
				button(chooser, ok ? "OK" : "cancel").doClick();
				return null;
			});
			// Waits at most 50 × 100 ms, about 5 seconds, for the dialog's result to arrive.
			for (int i = 0; i < 50 && chosen.get() != null && chosen.get().getSize() == 1; i++) {
				Thread.sleep(100);
			}
			if (ok) {
				assertEquals(new Font(Font.SERIF, Font.BOLD, 24), chosen.get());
			} else {
				assertNull(chosen.get());
			}
			// The chooser must be disposed after either button, not only hidden.
			assertFalse(chooser.isDisplayable());
		}
	}

	/** Waits for a window of the type to show. */
	private static <T extends Window> T await(Class<T> type) throws Exception {
		// Polls 100 times with 100 ms sleeps, giving up after about 10 seconds.
		for (int i = 0; i < 100; i++) {
			T found = ExampleFixture.swing(() -> {
				for (Window w : Window.getWindows()) {
					// Window.getWindows also lists windows that are hidden but not disposed, so
					// isShowing keeps a closed dialog of the same type from matching.
					if (type.isInstance(w) && w.isShowing()) {
						return type.cast(w);
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		// Reached only when no window of the type showed within the polling time.
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}
}
