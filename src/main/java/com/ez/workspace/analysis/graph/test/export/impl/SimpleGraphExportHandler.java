package com.ez.workspace.analysis.graph.test.export.impl;

import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSNode;

/**
 * Writes only node names, and edges as "source->target", one per line.
 */
public class SimpleGraphExportHandler
    extends AbstractGraphExportHandler
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" + "Â© Copyright IBM Corp. 2003, 2018.\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    @Override
    public String getName()
    {
        return "simple";
    }

    @Override
    protected String nodeToString(TSNode tSNode)
    {
        // Name is printed as is; nodes with the same name print identically, only their order is
        // decided by ID.
        return tSNode.getName().toString();
    }

    @Override
    protected String edgeToString(TSEdge tSEdge)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(nodeToString(tSEdge.getSourceNode())).append(getEdgeSimbol()).append(nodeToString(tSEdge.getTargetNode()));

        return sb.toString();
    }

    @Override
    protected int nodesCompare(TSNode firstNode, TSNode otherNode)
    {
        /*
         * A. Nodes: To be sorted by name first, then farther using next
         * attributes.
         * B. Edges: To be sorted by source node and then target node name.
         */
        int retVal = firstNode.getName().toString().compareTo(otherNode.getName().toString());
        // Equal names fall back to node ID so the order is total.
        if (retVal == 0)
        {
            /*
             * A a. For nodes with same name,
             * sort by Node IDs.
             */
            retVal = Long.valueOf(firstNode.getID()).compareTo(otherNode.getID());
        }

        return retVal;
    }

    @Override
    protected int edgesCompare(TSEdge firsEdge, TSEdge otherEdge)
    {
        TSNode firsSourceNode = firsEdge.getSourceNode();
        TSNode otherSourceNode = otherEdge.getSourceNode();
        TSNode firsTargetNode = firsEdge.getTargetNode();
        TSNode otherTargetNode = otherEdge.getTargetNode();

        /*
         * B. Edges: To be sorted by source
         * node and then target node name.
         */
        int retVal = nodesCompare(firsSourceNode, otherSourceNode);
        // Source node first, then target node, then edge ID for parallel edges between the same
        // nodes.
        if (retVal == 0)
        {
            retVal = nodesCompare(firsTargetNode, otherTargetNode);
            if (retVal == 0)
            {
                /*
                 * a. For identical edges,
                 * sort by Edge IDs.
                 */
                retVal = Long.valueOf(firsEdge.getID()).compareTo(otherEdge.getID());
            }
        }

        return retVal;
    }
}
