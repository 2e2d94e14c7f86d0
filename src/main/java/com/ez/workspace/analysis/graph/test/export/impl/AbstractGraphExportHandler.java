/*
 * Writes a graph as a sorted text listing and computes a normalized digest over such listings.
 * handleExport prints a nodes section and an edges section. Each list is sorted with the subclass
 * comparators nodesCompare and edgesCompare. Each element is then rendered with nodeToString or
 * edgeToString and joined with getSeparator. checksum reads an exported file back and feeds each
 * non-empty line into the caller's digest after normalizing its spacing, so exports that differ
 * only in blank lines or spacing give the same digest.
 */
package com.ez.workspace.analysis.graph.test.export.impl;

import com.ez.workspace.analysis.graph.test.export.IExportHandler;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractGraphExportHandler
    implements
    IExportHandler<TSEGraph>
{
    /**
     * Edge symbol that subclasses place between source and target names, and that correct strips
     * of surrounding spaces.
     */
    private String edgeSimbol = "->";

    protected String getEdgeSimbol()
    {
      return edgeSimbol;
    }

    @Override
    public void handleExport(PrintWriter printWriter, TSEGraph graph)
    {
        printWriter.println("Nodes:");
        printWriter.println(handleContent(graph.nodes()));
        // The trailing newline plus println leaves a blank line after the dashes, which checksum
        // skips.
        printWriter.println("---------------------------------------------------------\n");
        printWriter.println("Edges:");
        printWriter.println(handleEdgeContent(graph.edges()));
    }

    private String handleContent(List<TSNode> nodes)
    {
      // Sorts the given list in place, so the printed order depends only on nodesCompare and not
      // on the order the graph returned.
      Collections.sort(nodes, new Comparator<TSNode>(){
        @Override
        public int compare(TSNode firstNode, TSNode otherNode)
        {
          return nodesCompare(firstNode, otherNode);
        }});

      return nodesToString(nodes);
    }

    private String handleEdgeContent(List<TSEdge> edges)
    {
      Collections.sort(edges, new Comparator<TSEdge>(){
        @Override
        public int compare(TSEdge firsEdge, TSEdge otherEdge)
        {
          return edgesCompare(firsEdge, otherEdge);
        }});

      return edgesToString(edges);
    }

    private String nodesToString(List<TSNode> list)
    {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (TSNode element : list)
        {
            // The separator goes only between elements: nodes A, B, C give "A\nB\nC" with no
            // trailing separator, and an empty list gives an empty string.
            if (!first)
                sb.append(getSeparator());
            else
                first = false;
            sb.append(nodeToString(element));
        }

        return sb.toString();

    }

    private String edgesToString(List<TSEdge> list)
    {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (TSEdge element : list)
        {
            if (!first)
                sb.append(getSeparator());
            else
                first = false;
            sb.append(edgeToString(element));
        }

        return sb.toString();

    }

    protected String getSeparator()
    {
        return "\n";
    }
    
    @Override
    public boolean checksum(BufferedReader bufferedReader, MessageDigest messageDigest)
        throws IOException
    {
        String source;
        // Calculate Checksum on cleaned up content of exported file, skipping empty lines.
        while ((source = bufferedReader.readLine()) != null)
        {
            if (!source.isEmpty())
            {
                // Each kept line is hashed with a newline appended, so line boundaries count in
                // the digest; getBytes uses the platform default charset.
                messageDigest.update((correct(source)+"\n").getBytes());
            }
        }
        
        return true;
    }

    /**
     * First the edge symbol with any spaces around it is replaced by the bare edge symbol. Then
     * every space, '*' or tab becomes a single space.
     */
    private String correct(String source)
    {
        // For example "a  ->  b" becomes "a->b" in the first step.
        return source
            .replaceAll(new StringBuilder(" *")
                .append(Pattern.quote(getEdgeSimbol()))
                .append(" *")
                .toString(), Matcher.quoteReplacement(getEdgeSimbol()))
            .replaceAll("[ *\t*]", " ");
    }
    
    protected abstract String nodeToString(TSNode tSNode);
    protected abstract String edgeToString(TSEdge edge);
    protected abstract int nodesCompare(TSNode firstNode, TSNode otherNode);
    protected abstract int edgesCompare(TSEdge firsEdge, TSEdge otherEdge);
}
