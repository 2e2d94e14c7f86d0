/*
 * Checks that the job's Nodes as Text Boxes and Nodes as Drawings actions switch each node's
 * IMAGE_UI_STYLE attribute between text and svg on the same node objects. It also checks that a
 * bundle resource URL for an SVG icon keeps its protocol, host, path and fragment when batik
 * parses it, and can still be read.
 */
package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ez.workspace.analysis.graph.EZNodeBuilder;
import com.ez.workspace.icons.LoadSVGImages;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.batik.util.ParsedURL;
import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

/** The job's actions switch its nodes between the builder's text-box and image drawings; bundle images are read through batik. */
public class NodeDrawingTest {

	@Test
	public void textBoxAndDrawingActionsRedrawTheNodesOfARunJob() throws Exception {
		ExampleFixture f = new ExampleFixture("drawing", "node main program\nnode lib module\nnode util table in lib\nedge main lib\n");
		try {
			TSENode main = f.node("main");
			// Nodes start as svg; the styles are read for main, lib and util in that order.
			assertEquals(List.of("svg", "svg", "svg"), styles(f));
			f.run("Nodes as Text Boxes");
			// join waits for the job run that the action starts before the style attribute is
			// read.
			f.job.join();
			assertEquals(IStatus.OK, f.job.getResult().getSeverity());
			assertEquals(List.of("text", "text", "text"), styles(f));
			assertSame(main, f.node("main")); // redrawn, not rebuilt
			f.run("Nodes as Drawings");
			f.job.join();
			assertEquals(List.of("svg", "svg", "svg"), styles(f));
		} finally {
			f.dispose();
		}
	}

	@Test
	public void bundleResourceUrlsAreParsedAndReadByTheHandler() throws Exception {
		URL url = LoadSVGImages.class.getResource("annotation.svg");
		assertEquals("bundleresource", url.getProtocol());
		// The #shape fragment checks that ParsedURL splits off the reference while keeping the
		// host and path as the JDK URL parsed them.
		ParsedURL parsed = new ParsedURL(url + "#shape");
		assertEquals("bundleresource", parsed.getProtocol());
		assertEquals(url.getHost(), parsed.getHost());
		assertEquals(url.getPath(), parsed.getPath());
		assertEquals("shape", parsed.getRef());
		// The stream is read through the bundleresource handler and closed by try-with-resources.
		try (InputStream in = parsed.openStream()) {
			assertTrue(new String(in.readAllBytes()).startsWith("<svg"));
		}
	}

	private static List<Object> styles(ExampleFixture f) throws Exception {
		List<Object> out = new ArrayList<>();
		for (String n : List.of("main", "lib", "util")) {
			out.add(f.node(n).getAttributeValue(EZNodeBuilder.IMAGE_UI_STYLE));
		}
		return out;
	}
}
