package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ez.internal.utils.PathUtils;
import com.ez.workspace.analysis.graph.test.TestFileGraphExporter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.Test;

/** With -DgraphTesting, a run writes the simple and full export files and compares them with the check files. */
public class GraphTestExportTest {

	/**
	 * Inside the workspace metadata folder, so it is created and removed per workbench.
	 */
	private static final File DIR = new File(PathUtils.METADATA_FOLDER, "graph-testing");
	private static final File EXPORT = new File(DIR, "export"), CHECK = new File(DIR, "check");

	static {
		// The exporter reads -DgraphTesting once, when its class loads. The test runner loads this
		// class before any test runs a job, so the exporter starts as in a workbench started with it.
		try {
			Path config = new File(DIR, "graphTesting.properties").toPath();
			DIR.mkdirs();
			// Points the exporter at the export and check directories below.
			Files.writeString(config, "exportDir=" + EXPORT + "\ncheckDir=" + CHECK + "\n");
			System.setProperty("graphTesting", config.toString());
			// Initialises the exporter now, while the property is still set.
			Class.forName(TestFileGraphExporter.class.getName());
		} catch (Exception e) {
			// A failure here makes the class unusable, so each of its tests fails.
			throw new ExceptionInInitializerError(e);
		} finally {
			// Cleared again in every case; the exporter has read it already, and later classes do
			// not see it.
			System.clearProperty("graphTesting");
		}
	}

	@Test
	public void runWritesTheExportFilesAndComparesThemWithTheCheckFiles() throws Exception {
		List<String> log = new CopyOnWriteArrayList<>();
		Logger logger = (Logger) LogManager.getLogger(TestFileGraphExporter.class);
		// Collects the exporter's formatted messages; no filter or layout is needed.
		AbstractAppender appender = new AbstractAppender("graph-test-export", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				log.add(event.getMessage().getFormattedMessage());
			}
		};
		appender.start();
		logger.addAppender(appender);
		// The level must let the exporter's messages through to the appender.
		logger.setLevel(Level.INFO);
		ExampleFixture f = new ExampleFixture("graph-export", "node main program\nnode lib module\nnode util table in lib\nedge main lib\n");
		try {
			// The fixture's run has already written these files.
			String simple = Files.readString(export("_simple_").toPath()), full = Files.readString(export("_full_").toPath());
			assertTrue(simple, simple.startsWith("Header:\nanalysisType:Example Graph\npojectName:graph-export\ninputs:graph-export.exg\n"));
			// lib is listed before main, not in the order of the graph text.
			assertTrue(simple, simple.contains("Nodes:\nlib\nmain\n") && simple.contains("Edges:\nmain->lib\n"));
			assertTrue(full, full.contains("main:{\n\tHAS_PROPERTIES_IN_PROPVIEW:true\n"));
			// The full file leaves out uiStyle attributes.
			assertFalse(full, full.contains("uiStyle"));

			// record the check files, the full one with a difference, and run the analysis again
			CHECK.mkdirs();
			Files.writeString(new File(CHECK, export("_simple_").getName()).toPath(), simple);
			// Only the full file differs, so exactly one comparison fails.
			Files.writeString(new File(CHECK, export("_full_").getName()).toPath(), full.replace("main:{", "other:{"));
			// Cleared so that only the second run's messages count.
			log.clear();
			ExampleGraphJob again = ExampleAnalysis.open(f.project.getFile("graph-export.exg"));
			again.schedule();
			again.join();
			// One checksum message per export file.
			assertEquals(2, log.stream().filter(m -> m.startsWith("Checksum test")).count());
			assertTrue(log.toString(), log.stream().anyMatch(m -> m.matches("Checksum test succeeded .*_simple_.*")));
			assertTrue(log.toString(), log.stream().anyMatch(m -> m.matches("Checksum test failed .*_full_.*")));
		} finally {
			logger.removeAppender(appender);
			f.dispose();
			// The export files are removed so a later run's lookup does not find stale ones;
			// listFiles gives null for a missing directory.
			for (File d : List.of(EXPORT, CHECK)) {
				Arrays.stream(d.listFiles() == null ? new File[0] : d.listFiles()).forEach(File::delete);
			}
		}
	}

	/** The first export file of this test's graph with the handler's part in its name. */
	private static File export(String handler) {
		// Sorted by name and the first taken; with no match files[0] fails.
		File[] files = EXPORT.listFiles((d, n) -> n.startsWith("ExampleGraph_graph-export" + handler));
		Arrays.sort(files);
		return files[0];
	}
}
