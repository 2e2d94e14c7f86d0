/*
 * Checks that an export is compared only with check files written for the same inputs, and that
 * blank lines are ignored in the comparison. The first two exports find no check file, since the
 * export directory is also the check directory and a file is not compared with itself. A check
 * file is then made from the first export, and a third export of the same inputs is compared with
 * it.
 */
package com.ez.workspace.analysis.graph.test.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.test.export.impl.SimpleGraphExportHandler;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileExportManagerTest {

	@TempDir
	File dir;

	@Test
	void exportIsComparedWithTheCheckFilesOfTheSameInputsOnly() throws IOException {
		TSEGraph graph = (TSEGraph) new AnalysisGraphManager().addGraph();
		TSENode a = (TSENode) graph.addNode(), b = (TSENode) graph.addNode();
		a.setName("a");
		b.setName("b");
		graph.addEdge(a, b);
		FileExportManager<TSEGraph> same = manager(graph, "in.exg"), other = manager(graph, "other.exg");

		// the export directory is the check directory: a file is not compared with itself
		assertEquals(Set.of(), same.export(new SimpleGraphExportHandler()));
		assertEquals(Set.of(), other.export(new SimpleGraphExportHandler()));
		// first is the file the "in.exg" manager exported, found by its file prefix.
		File first = dir.listFiles((d, n) -> n.startsWith(same.getFilePrefixName(new SimpleGraphExportHandler())))[0];
		// a check file in a sub-directory, with blank lines of its own
		new File(dir, "sub").mkdir();
		// The copy is named with -check.txt in place of .txt, and gets a leading line break and
		// every line break doubled, so it matches only if blank lines are skipped.
		Files.writeString(new File(dir, "sub/" + first.getName().replace(".txt", "-check.txt")).toPath(),
				"\n" + Files.readString(first.toPath()).replace("\n", "\n\n"));

		Set<ITestResult> results = same.export(new SimpleGraphExportHandler());
		// Both results of the third export must be successes.
		assertEquals(List.of(true, true), results.stream().map(ITestResult::isSuccess).collect(Collectors.toList()));
	}

	/**
	 * Header and config answer fixed values, with one directory for both export and check files;
	 * only the inputs differ from one manager to another.
	 */
	private FileExportManager<TSEGraph> manager(TSEGraph graph, String inputs) {
		IHeader header = new IHeader() {
			public String getAnalysisType() {
				return "Type";
			}

			public String getProjectName() {
				return "p";
			}

			public String getInputs() {
				return inputs;
			}
		};
		IExportConfig config = new IExportConfig() {
			public boolean isExportEnabeled() {
				return true;
			}

			public File getExportDir() {
				return dir;
			}

			public File getCheckDir() {
				return dir;
			}
		};
		return new FileExportManager<>(graph, "Type_p", header, inputs, config);
	}
}
