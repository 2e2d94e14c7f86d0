/*
 * Drives the graph export dialog the way the export handler does, and checks what lands on disk.
 * The private export helper builds the dialog on the Swing thread with a shared monitor object,
 * applies a per-test set-up, clicks OK and waits on that monitor. frame walks up from the canvas
 * to the top window the dialog needs, and field finds a file-name text field by the default name
 * it ends with. The first test writes PNG, JPEG, SVG, PDF and CSV through the dialog and inspects
 * each file. The second calls the CSV exporter and the static PDF export directly, on
 * cross-analysis graph attributes and on a path whose folder does not exist.
 */
package com.ez.workspace.example;

import static com.ez.workspace.example.ExampleFixture.all;
import static com.ez.workspace.example.ExampleFixture.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.ExecExportStatus;
import com.ez.workspace.analysis.graph.gui.EZExportGraphDialog;
import com.ez.workspace.analysis.graph.gui.ExportAsCSV;
import com.ez.workspace.ui.internal.Messages;
import com.lowagie.text.pdf.PdfReader;
import com.tomsawyer.application.swing.export.TSESaveAsImageDialog;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

/** The export dialog as the (licence-gated) export handler drives it, and the CSV exports. */
public class ExportTest {

	@Test
	public void exportsImagesPdfAndCsvAsTheExportHandlerDoes() throws Exception {
		// Four nodes with delta nested inside beta, so the edge alpha>delta runs from the top
		// graph into beta's child graph.
		ExampleFixture f = new ExampleFixture("export-graph", "node alpha program\nnode beta module\nnode gamma table\nnode delta table in beta\n"
				+ "edge alpha beta\nedge beta gamma\nedge alpha delta\n");
		File dir = Files.createTempDirectory("export").toFile();
		try {
			AnalysisGraphManager manager = (AnalysisGraphManager) f.canvas.getGraphManager();
			TSENode alpha = f.node("alpha"), beta = f.node("beta"), gamma = f.node("gamma");
			// a program call graph from alpha and gamma (which calls nothing), which offers the CSV export
			ExampleFixture.swing(() -> {
				manager.setAttribute("extraExportListImplementors", List.of(ExportAsCSV.class));
				manager.setAttribute("graph direction", 0);
				alpha.setAttribute("node is input for callgraph", Boolean.TRUE);
				gamma.setAttribute("node is input for callgraph", Boolean.TRUE);
				alpha.setAttribute("program_type", "batch");
				beta.setAttribute("program_type", "batch");
				// alpha is left selected so that the pixel scan of the PNG below can prove the
				// export does not draw the selection highlight.
				alpha.setSelected(true);
				return null;
			});
			// The frame bounds are read before any export so the raster sizes can be compared with
			// the drawing's extent.
			TSConstRect frame = ExampleFixture.swing(() -> f.canvas.getGraph().getFrameBounds());
			// Each pass picks the format in the first combo box by the item text that starts with
			// the upper-case type and a space, for example "PNG " for png. It then overwrites the
			// default file name ending in Untitled.<type> with the temp path.
			for (String type : List.of("png", "jpg", "svg", "pdf")) {
				File out = new File(dir, "graph." + type);
				EZExportGraphDialog dialog = export(f, d -> {
					JComboBox<?> types = all(d, JComboBox.class).get(0);
					for (int i = 0; i < types.getItemCount(); i++) {
						if (types.getItemAt(i).toString().startsWith(type.toUpperCase() + " ")) {
							types.setSelectedIndex(i);
						}
					}
					field(d, "Untitled." + type).setText(out.getPath());
				});
				assertTrue(type, dialog.isExportOk());
				assertEquals(out.getPath(), dialog.getExportFile());
				// the handler's last step, here without opening the file in another program
				assertTrue(dialog.isOpenFileOnExportOk());
				// The status carries the dialog's result and file path, so both are copied from
				// the dialog before it is run on the UI thread.
				ExecExportStatus status = new ExecExportStatus();
				status.exportStatus = dialog.isExportOk();
				status.exportFile = dialog.getExportFile();
				ExampleFixture.ui(status);
			}
			for (String type : List.of("png", "jpg")) {
				// Raster sizes must lie between the frame size and 40 more. For example, a 300 x
				// 200 frame accepts a PNG 300 to 340 wide and 200 to 240 high.
				BufferedImage image = ImageIO.read(new File(dir, "graph." + type));
				assertTrue(type, image.getWidth() >= frame.getWidth() && image.getWidth() <= frame.getWidth() + 40);
				assertTrue(type, image.getHeight() >= frame.getHeight() && image.getHeight() <= frame.getHeight() + 40);
			}
			// Every pixel is scanned with the alpha byte masked off, so a single pixel in the
			// selection colour fails the test.
			BufferedImage png = ImageIO.read(new File(dir, "graph.png"));
			for (int x = 0; x < png.getWidth(); x++)
				for (int y = 0; y < png.getHeight(); y++)
					assertTrue("selection drawn", (png.getRGB(x, y) & 0xffffff) != 0x005ac8); // the canvas's selection colour
			String svg = Files.readString(new File(dir, "graph.svg").toPath());
			assertTrue(svg.startsWith("<?xml") && svg.contains(">alpha<") && svg.contains(">beta<") && svg.contains(">gamma<"));
			// split returns one piece more than the number of "<line " matches, hence the minus
			// one; the graph has three edges, one line each.
			assertEquals(3, svg.split("<line ").length - 1); // alpha>delta between graphs too
			assertEquals(svg, Files.readString(new File(dir, "graph_visio.svg").toPath())); // the additional SVG, no clip paths to strip
			File pdf = new File(dir, "graph.pdf");
			// The first four bytes of a PDF file are its %PDF signature.
			assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));
			// PdfReader parses the whole file, which must hold one page whose width matches the
			// PNG's width to within one unit.
			PdfReader reader = new PdfReader(pdf.getPath());
			assertEquals(1, reader.getNumberOfPages());
			assertEquals(ImageIO.read(new File(dir, "graph.png")).getWidth(), reader.getPageSize(1).getWidth(), 1);

			// CSV is chosen by its exp_csv button rather than by the combo box, and the file field
			// then ends with Untitled.csv.
			File csv = new File(dir, "graph.csv");
			EZExportGraphDialog dialog = export(f, d -> {
				button(d, "exp_csv").doClick();
				field(d, "Untitled.csv").setText(csv.getPath());
			});
			assertTrue(dialog.isExportOk());
			// The expected CSV has a header naming the input programs, the direction and the
			// levels, then a blank line and a column header. After that comes one row per start
			// node: alpha calling beta, and gamma alone.
			assertEquals(List.of("Programs: alpha,gamma", "Direction: forward", "Levels: unlimited", "", "Start;;Level 1;", "alpha;->;beta", "gamma"),
					Files.readAllLines(csv.toPath()));

			// a dialog built without a wait object exports all the same
			File plain = new File(dir, "plain.png");
			// This constructor takes no monitor and offers PNG only. Since nothing notifies the
			// test, it finds the export job by its localised name instead.
			EZExportGraphDialog noWait = ExampleFixture.swing(() -> new EZExportGraphDialog(frame(f), "Export", f.canvas, TSESaveAsImageDialog.PNG_FORMAT));
			ExampleFixture.swing(() -> {
				field(noWait, "Untitled.png").setText(plain.getPath());
				button(noWait, "OK").doClick();
				return null;
			});
			String name = Messages.getString(EZExportGraphDialog.class, "exportJob.name");
			// find(null) lists every job; each one with the export job's name is joined and must
			// end with OK severity.
			for (Job job : Job.getJobManager().find(null)) {
				if (name.equals(job.getName())) {
					job.join();
					assertEquals(IStatus.OK, job.getResult().getSeverity());
				}
			}
			// isFile only holds once the joined job has written the file.
			assertTrue(noWait.isExportOk() && plain.isFile());
		} finally {
			f.dispose();
		}
	}

	/**
	 * Calls ExportAsCSV and EZExportGraphDialog.exportToPdf directly against attributes set on the
	 * manager, without opening a dialog.
	 */
	@Test
	public void crossGraphCsvAndUnwritableFiles() throws Exception {
		// P1 holds a, b and c in its child graph, chained a>b>c.
		ExampleFixture f = new ExampleFixture("export-cross", "node P1 module\nnode a program in P1\nnode b program in P1\nnode c table in P1\nedge a b\nedge b c\n");
		File dir = Files.createTempDirectory("export").toFile();
		try {
			AnalysisGraphManager manager = (AnalysisGraphManager) f.canvas.getGraphManager();
			TSENode p1 = f.node("P1"), a = f.node("a"), b = f.node("b"), c = f.node("c");
			// The CSV panel is built on the Swing thread before any export runs.
			ExportAsCSV csv = ExampleFixture.swing(() -> {
				ExportAsCSV m = new ExportAsCSV();
				m.createPanel(new Font(Font.DIALOG, Font.PLAIN, 12), 200);
				return m;
			});
			File out = new File(dir, "cross.csv");
			csv.setFileName(out.getPath());
			// cross mainframe: start, transaction, reached project, following the direction
			manager.setAttribute("IS_CROSS_ANALYSIS_GRAPH", Boolean.TRUE);
			// With the cross-analysis flag set, inputNode gives the start and isBackward the
			// direction. Forward from a gives the single row a;b;c, and backward from c gives
			// c;b;a.
			manager.setAttribute("inputNode", List.of(a));
			manager.setAttribute("isBackward", Boolean.FALSE);
			assertTrue(csv.doExport(manager));
			assertEquals(List.of("a;b;c"), Files.readAllLines(out.toPath()));
			manager.setAttribute("inputNode", List.of(c));
			manager.setAttribute("isBackward", Boolean.TRUE);
			assertTrue(csv.doExport(manager));
			assertEquals(List.of("c;b;a"), Files.readAllLines(out.toPath()));

			// cross server: the call chains of the programs of each input project, a node that calls none on its own
			manager.setAttribute("isCrossSrv", Boolean.TRUE);
			manager.setAttribute("graph direction", 0);
			// markPrjAsInput and Projects_TS_map name P1 as the input project and map it to its
			// node. P1 also gets the callgraph input flag, and its child graph gets the project
			// name.
			manager.setAttribute("markPrjAsInput", Set.of("P1"));
			manager.setAttribute("Projects_TS_map", Map.of("P1", p1));
			p1.setAttribute("node is input for callgraph", Boolean.TRUE);
			((TSEGraph) p1.getChildGraph()).setAttribute("mainframe project name", "P1");
			a.setAttribute("program_type", "online");
			b.setAttribute("program_type", "online");
			// Cross-server rows suffix each program with its project in parentheses. The expected
			// output has a calling b, then b and c each on a row of their own.
			assertTrue(csv.doExport(manager));
			assertEquals(List.of("Project: P1", "Direction: forward", "Levels: unlimited", "", "Start;;Level 1;", "a (P1);->;b (P1)", "b (P1)", "c (P1)"),
					Files.readAllLines(out.toPath()));

			// a file that cannot be created: the exports say so and leave nothing behind
			File missing = new File(dir, "missing/cross.csv");
			// The folder named missing does not exist, so the file cannot be created and the CSV
			// export returns false.
			csv.setFileName(missing.getPath());
			assertFalse(csv.doExport(manager));
			File pdf = new File(dir, "missing/graph.pdf");
			// exportToPdf takes its options as a map of keyed controls and values; here actual
			// size is chosen, with width and height 100.
			Map<String, Object> buttons = Map.of(EZExportGraphDialog.VISIBLE_KEY, new JCheckBox(), EZExportGraphDialog.SELECTED_KEY, new JCheckBox(),
					EZExportGraphDialog.ACTUAL_KEY, new JRadioButton("", true), EZExportGraphDialog.ZOOM_LEVEL_KEY, new JRadioButton(),
					EZExportGraphDialog.FIT_IN_CANVAS_KEY, new JRadioButton(), EZExportGraphDialog.WIDTH_KEY, 100, EZExportGraphDialog.HEIGHT_KEY, 100);
			// The PDF export also reports false, and afterwards neither failed path may exist on
			// disk.
			assertFalse(EZExportGraphDialog.exportToPdf(f.canvas, manager, new TSPreferenceData(), buttons, null, pdf, true));
			assertFalse(missing.exists() || pdf.exists());
		} finally {
			f.dispose();
		}
	}

	/**
	 * Opens the export dialog on the canvas's frame with the formats the export handler offers,
	 * sets it up, presses OK and waits for the export job to notify, as the handler does.
	 */
	private static EZExportGraphDialog export(ExampleFixture f, Consumer<EZExportGraphDialog> setUp) throws Exception {
		// done is the monitor handed to the dialog, which its export job notifies when it
		// finishes.
		Object done = new Object();
		EZExportGraphDialog dialog = ExampleFixture.swing(() -> {
			return new EZExportGraphDialog(frame(f), "Export", f.canvas, TSESaveAsImageDialog.PDF_FORMAT | TSESaveAsImageDialog.JPEG_FORMAT
					| TSESaveAsImageDialog.SVG_FORMAT | TSESaveAsImageDialog.PNG_FORMAT, done);
		});
		// The lock is taken before OK is clicked. A notify needs the same lock, so it cannot fire
		// before wait has started and released it.
		synchronized (done) {
			ExampleFixture.swing(() -> {
				setUp.accept(dialog);
				button(dialog, "OK").doClick();
				return null;
			});
			// wait returns on notify or after 30 seconds. A timeout passes silently here, so the
			// caller's checks on the output file are what catch an unfinished export.
			done.wait(30000);
		}
		assertTrue(dialog.okPressed());
		return dialog;
	}

	/**
	 * Climbs the parents from the canvas to its root; the cast throws ClassCastException if that
	 * root is not a Frame.
	 */
	private static Frame frame(ExampleFixture f) {
		Component frame = f.canvas;
		while (frame.getParent() != null) {
			frame = frame.getParent();
		}
		return (Frame) frame;
	}

	/**
	 * Returns the first text field whose text ends with the suffix, such as a default path ending
	 * in Untitled.png. orElseThrow throws NoSuchElementException when none matches.
	 */
	private static JTextField field(Container c, String suffix) {
		return all(c, JTextField.class).stream().filter(t -> t.getText().endsWith(suffix)).findFirst().orElseThrow();
	}
}
