/*
 * Prints a graph's node and edge lists in the order they come, using each list's own string form,
 * with no sorting or per-element formatting.
 */
package com.ez.workspace.analysis.graph.test.export.impl;

import com.ez.workspace.analysis.graph.test.export.IExportHandler;
import com.tomsawyer.graphicaldrawing.TSEGraph;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.MessageDigest;

public class RawGraphExportHandler
    implements
    IExportHandler<TSEGraph>
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" + "Â© Copyright IBM Corp. 2003, 2018.\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Dashed line printed between the node and edge sections.
     */
    private static final String SECTION_SEPARATOR = "------------------------------------------";

    @Override
    public void handleExport(PrintWriter printWriter, TSEGraph graph)
    {
        printWriter.println("Nodes:");
        // The output follows whatever order and text the list's toString gives.
        printWriter.println(graph.nodes());
        printWriter.println(SECTION_SEPARATOR);

        printWriter.println("Edges:");
        printWriter.println(graph.edges());
    }

    @Override
    public String getName()
    {
        return "raw";
    }

	@Override
	public boolean checksum(BufferedReader bufferedReader, MessageDigest messageDigest)
		throws IOException
	{
		// Reports false without reading the input, so no digest is computed for this format.
		return false;
	}

}
