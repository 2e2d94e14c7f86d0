/*
 * Renders each node and edge with all of its attributes in name order, leaving out a fixed set of
 * attribute names. A node prints as its name followed by a braced block of name:value lines. An
 * edge prints as source name, edge symbol and target name, followed by the same kind of block.
 * Nodes sort by name and then ID. Edges reuse that node order for the source and then the target,
 * and fall back to the edge ID.
 */
package com.ez.workspace.analysis.graph.test.export.impl;

import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSNode;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 
 * Export all attributes except known/flagged as not readable.
 * 
 *
 */
public class FullGraphExportHandler extends AbstractGraphExportHandler
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" + "Â© Copyright IBM Corp. 2003, 2018.\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  @Override
  public String getName()
  {
    return "full";
  }
  
  /**
   * Puts each attribute on its own tab-indented line inside the braces.
   */
  private static final String SEPARATOR = "\n\t";
  
  /**
   * Attribute names dropped from both node and edge output; matching is exact and case-sensitive.
   */
  private final Set<String> ignoredGraphMemberProperties = new HashSet<String>(){
    private static final long serialVersionUID = 3354559641474740454L;

    {
    add("Text_Font");
    
    add("Text_Color");
    add("Background_Color");
    add("Border_Color");
    
    add("uiStyle");
    add("uiImage");

    add("Fill_Color");
    add("Color");
    add("Sources");
    add("id");
    add("APPLICABLE_INPUT");
    add("FILE");
    add("Statement Node_Mainframe");
    add("STMT_TYPE");
    add("Node_Mainframe");
    add("CICSA");
    add("MQ");
    add("CICSTS32");
    
  }};
  
  /**
   * Subclasses can override this to change which attributes are dropped.
   */
  protected Set<String> getIgnoredGraphMemberProperties()
  {
    return ignoredGraphMemberProperties;
  }

  @Override
  protected String nodeToString(TSNode tSNode)
  {
      StringBuilder sb = new StringBuilder();
      sb.append(tSNode.getName());
      sb.append(":{");
      // The TreeSet puts attribute names in natural String order so the output is stable; a node A
      // with x=1 and id=5 gives "A:{\n\tx:1\n}" because id is ignored.
      Set<String> attrSet = new TreeSet<String>(tSNode.getAttributeNames());
      for (String attrName : attrSet)
      {
          if (!getIgnoredGraphMemberProperties().contains(attrName))
          {
              Object attributeValue = tSNode.getAttributeValue(attrName);
              sb.append(SEPARATOR).append(attrName+":"+attributeValue);
          }
      }
      sb.append("\n").append("}");
      
      return sb.toString();
  }

  @Override
  protected String edgeToString(TSEdge tSEdge)
  {
      StringBuilder sb = new StringBuilder();
      sb.append(tSEdge.getSourceNode().getName()+getEdgeSimbol()+tSEdge.getTargetNode().getName());
      sb.append(":{");
      Set<String> attrSet = new TreeSet<String>(tSEdge.getAttributeNames());
      for (String attrName : attrSet)
      {
          if (!getIgnoredGraphMemberProperties().contains(attrName))
          {
              Object attributeValue = tSEdge.getAttributeValue(attrName);
              sb.append(SEPARATOR).append(attrName+":"+attributeValue);
          }
      }
      sb.append("\n").append("}");
      
      return sb.toString();
  }
  
  @Override
  protected int nodesCompare(TSNode firstNode, TSNode otherNode)
  {
    /*
     * A. Nodes: To be sorted by name 
     * first, then farther using next attributes.
     * B. Edges: To be sorted by source 
     * node and then target node name.
     */ 
    int retVal = firstNode.getName().toString().compareTo(otherNode.getName().toString());
    // The name comparison is case-sensitive, so "B" sorts before "a"; equal names fall back to a
    // numeric ID comparison.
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
    // Source nodes are compared with nodesCompare, so sources with the same name are still told
    // apart by node ID before the targets are considered.
    if (retVal == 0)
    {
      retVal = nodesCompare(firsTargetNode, otherTargetNode);
      if (retVal == 0){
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
