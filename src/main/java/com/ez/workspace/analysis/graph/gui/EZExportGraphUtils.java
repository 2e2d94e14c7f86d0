/*
 * Writes call-chain graphs to semicolon-separated CSV files. For a program call graph, and for
 * each start project of a cross-project graph, every start node gets a Group whose rows come from
 * a depth-first walk over program and transaction nodes in the graph's direction. The groups are
 * sorted and written by printGroupsToCSV under a header of project, start programs, direction,
 * level limit and level columns. The cross mainframe export instead writes one three-cell row per
 * start node, transaction and project reached over two edges.
 */
package com.ez.workspace.analysis.graph.gui;

import com.ez.internal.utils.CSVWriter;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EZExportGraphUtils
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00c2\u00a9 Copyright Examplesoft 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	private static final Logger L = LoggerFactory.getLogger(EZExportGraphUtils.class);

	/**
	 * Start nodes are the ones carrying the input-for-callgraph attribute; their names are also
	 * collected and sorted for the programs line of the header.
	 */
	protected static boolean generateCSVFileForPrgCg(String exportFile, AnalysisGraphManager graphMngr, List<TSENode> nodes)
	{
		List<TSENode> startNodes = new ArrayList<TSENode>();
		List<String> startNames = new ArrayList<String>();
		for (TSENode node : nodes)
		{
			final boolean isStartNode = node.getAttributeValue("node is input for callgraph") != null;
			if (isStartNode)
			{
				startNodes.add(node);
				startNames.add(node.getText());
			}
		}

		final int graphDirection = (Integer) graphMngr.getAttributeValue("graph direction");
		// May be null, which printGroupsToCSV reports as an unlimited level threshold.
		final Integer graphLimitation = (Integer) graphMngr.getAttributeValue("graph limitation");
		List<Group> allGroups = new ArrayList<Group>();
		int maxLevel = 0;
		for (TSENode startNode : startNodes)
		{
			Group group = new Group(graphDirection);
			group.prgName = startNode.getText();
			allGroups.add(group);

			LinkedList<String> chain = new LinkedList<String>();
			chain.add(startNode.getText());
			// maxLevel threads through every walk, so it ends as the longest chain found for any
			// start node and sets the number of level columns.
			maxLevel = dfs(startNode, chain, graphDirection, group, maxLevel, false);

			// A start node that reached no chain longer than one gets a row of its own name.
			if (group.rows.isEmpty())
			{
				// dfs removes the start name before returning, so the chain is empty here and the
				// row holds the name once.
				chain.add(startNode.getText());
				group.rows.add(new LinkedList(chain));
			}
		}
		Collections.sort(allGroups);
		Collections.sort(startNames);

		final String prjName = (String) graphMngr.getAttributeValue("mainframe project name");
		return printGroupsToCSV(exportFile, allGroups, startNames, prjName, graphDirection, maxLevel,
				graphLimitation);
	}

	/**
	 * Walks from startNode, records each path of program names as a row of the group, and returns
	 * the largest chain length seen. The chain is shared and mutated: a child's name is appended
	 * before recursing and startNode's name is removed on return, so callers see it restored. With
	 * withPrjInfo each name is formatted with its owner graph's project name, matching the names
	 * the cross export puts in the chain.
	 */
	private static int dfs(TSENode startNode, LinkedList<String> chain, int graphDirection, Group group, int maxLevel,
			boolean withPrjInfo)
	{

		// direction 0 follows outgoing edges, any other follows incoming edges
		List<TSEEdge> edges = (graphDirection == 0) ? startNode.buildOutEdges() : startNode.buildInEdges();

		if (edges != null && !edges.isEmpty())
		{
			for (TSEEdge edge : edges)
			{
				TSENode child = (graphDirection == 0) ? (TSENode) edge.getTargetNode() : (TSENode) edge
						.getSourceNode();

				/* all TSENode with attribute "program_type" are programs */
				boolean isPrgNode = (child.getAttributeValue("program_type") != null);

				// transaction nodes are followed, but not added to the chain
				final Object resType = child.getAttributeValue("resourceType");
				boolean isTransactionNode = (resType != null) ? (14 == ((Integer) resType).intValue() || 20 == ((Integer) resType).intValue())
						: false;

				String name = child.getText();
				if (withPrjInfo)
				{
					final String prjName = (String) child.getOwnerGraph().getAttributeValue("mainframe project name");
					if (prjName != null)
					{
						name = Messages.getString(EZExportGraphUtils.class, "name.for.cross", new String[] { name, prjName });
					}
				}

				// Skipping names already in the chain stops cycles; only program names are
				// appended, so a transaction node links programs without taking a level.
				if (!chain.contains(name) && (isPrgNode || isTransactionNode))
				{
					if (isPrgNode)
					{
						chain.add(name);
					}
					maxLevel = dfs(child, chain, graphDirection, group, maxLevel, withPrjInfo);
				}
			}
		}

		// Example: for programs A calling B calling C, the deepest call records [A, B, C] and sets
		// maxLevel to 3; on return the shorter [A, B] is not added when group.subchain reports it
		// as part of that longer row.
		if ((chain.size() > 1) && !group.rows.contains(chain))
		{
			maxLevel = (maxLevel < chain.size()) ? chain.size() : maxLevel;
			boolean isSubChain = false;
			// The scan starts at group.index, which this method advances and does not reset, and
			// it compares only against rows at least as long as the chain.
			while (group.index <= group.rows.size() - 1)
			{
				LinkedList<String> chain1 = group.getRow();
				if (chain1.size() >= chain.size())
				{
					isSubChain = group.subchain(chain, chain1);
					if (isSubChain)
					{
						break; // while group.index
					}
				}
				group.index++;
			}

			if (!isSubChain)
			{
				group.rows.add(new LinkedList(chain));
			}
		}

		String startName = startNode.getText();
		if (withPrjInfo)
		{
			final String prjName = (String) startNode.getOwnerGraph().getAttributeValue("mainframe project name");
			if (prjName != null)
			{
				startName = Messages.getString(EZExportGraphUtils.class, "name.for.cross", new String[] { startName, prjName });
			}
		}
		chain.remove(startName);
		return maxLevel;
	}

	/**
	 * When the optional flag is true, the file is opened for appending and the direction and
	 * level-limit lines are skipped; the project and start-program lines are written either way.
	 * Returns false when the writer cannot be opened, otherwise the writer's export status after
	 * closing.
	 */
	private static boolean printGroupsToCSV(String exportFile, List<Group> allGroups, List<String> startNames,
			String prjName, int graphDirection, int maxLevel, Integer graphLimitation, Boolean... withoutHeader)
	{
		boolean ok = false;
		final boolean append = withoutHeader != null && withoutHeader.length > 0 ? withoutHeader[0] : false;
		CSVWriter writer = CSVWriter.open(new File(exportFile), append);

		if (writer != null)
		{
			writer.setSeparator(";");

			if (prjName != null)
			{
				writer.writeLine(Messages.getString(EZExportGraphDialog.class, "prj.row.lbl", new String[] { prjName }));
			}

			if (!startNames.isEmpty())
			{
				StringBuilder rowStringBuilder = new StringBuilder();
				rowStringBuilder.append(Messages.getString(EZExportGraphDialog.class, "prgs.row.lbl"));
				Iterator it = startNames.iterator();
				while (it.hasNext())
				{
					rowStringBuilder.append(it.next());
					if (it.hasNext())
					{
						rowStringBuilder.append(",");
					}
				}
				writer.writeLine(rowStringBuilder.toString());
			}

			if (!append)
			{
				String direction = (graphDirection == 0) ? Messages.getString(EZExportGraphDialog.class,
						"graph.direction.fw") : Messages.getString(EZExportGraphDialog.class, "graph.direction.bk");
				writer.writeLine(Messages.getString(EZExportGraphDialog.class, "graph.direction.lbl", new String[] { direction }));

				writer.writeLine((graphLimitation == null) ? Messages.getString(EZExportGraphDialog.class,
						"levels.threshold.unlimit.lbl") : Messages.getString(EZExportGraphDialog.class, "levels.threshold.lbl",
						new Integer[] { graphLimitation }));
				writer.writeLine("");
			}

			if (maxLevel != 0)
			{
				// Each level label is followed by an empty cell; for maxLevel 3 the header is the
				// level0 label, empty, the level label for 1, empty, the level label for 2, empty.
				String[] levels = new String[2 * maxLevel];
				levels[0] = Messages.getString(EZExportGraphDialog.class, "level0.lbl");
				levels[1] = "";

				for (int i = 0; i <= maxLevel - 2; i++)
				{
					levels[2 + (2 * i)] = Messages
							.getString(EZExportGraphDialog.class, "level.lbl", new Integer[] { Integer.valueOf(i + 1) });
					levels[2 + (2 * i) + 1] = "";
				}

				writer.write(levels);
			}
			else
			{
				writer.writeLine(Messages.getString(EZExportGraphDialog.class, "level0.lbl"));
			}

			for (Group currentGroup : allGroups)
			{
				// index is reset because dfs left it wherever its last scan stopped; the loop then
				// advances it once per written row.
				currentGroup.index = 0;
				List<LinkedList<String>> rows = currentGroup.rows;
				Collections.sort(rows, Group.pathComparator);

				while (currentGroup.index <= rows.size() - 1)
				{
					String stringToPrint = currentGroup.getRowAsString();
					currentGroup.index++;
					writer.writeLine(stringToPrint);
				}
			}

			writer.close();
			ok = writer.isExportOK();
		}
		else
		{
			ok = false;
		}
		return ok;
	}

	/**
	 * Exports each start project of a cross-project graph as its own block of one CSV, the first
	 * with the full header and later ones appended. Stops at the first block that fails and
	 * returns the last block's status, which stays false if no project was marked as a start node.
	 */
	protected static boolean generateCSVFileForCrossSrvMainframe(String exportFile, AnalysisGraphManager graphMngr)
	{
		boolean isExportOk = false;
		final int graphDirection = (Integer) graphMngr.getAttributeValue("graph direction");
		final Integer graphLimitation = (Integer) graphMngr.getAttributeValue("graph limitation");
		@SuppressWarnings("unchecked")
		Set<String> startPrj = (Set<String>) graphMngr.getAttributeValue("markPrjAsInput");
		@SuppressWarnings("unchecked")
		Map<String, TSENode> prjTSMap = (Map<String, TSENode>) graphMngr.getAttributeValue("Projects_TS_map");
		int maxLevel = 0;
		int i = 0;
		// Only with exactly one start project and the startedOnPrgs attribute set are project
		// members filtered to marked start programs; otherwise every node in the project graph
		// gets a group and no start-program line is written.
		boolean startedOnPrgs = (startPrj.size() == 1) && graphMngr.hasAttribute("startedOnPrgs")
				&& (Boolean) graphMngr.getAttributeValue("startedOnPrgs");

		// maxLevel is not reset per project, so each block's level columns cover the deepest chain
		// of that project and all before it.
		for (String prjName : startPrj)
		{
			TSENode prjNode = prjTSMap.get(prjName);
			List<Group> allGroups = new ArrayList<Group>();
			final boolean isStartNode = prjNode.getAttributeValue("node is input for callgraph") != null;
			if (isStartNode)
			{
				TSEGraph prjGraph = (TSEGraph) prjNode.getChildGraph();

				List<String> startPrgNames = new ArrayList<String>();
				List<TSENode> nodes = prjGraph.nodes();
				for (TSENode n : nodes)
				{
					if (startedOnPrgs)
					{
						final boolean isPrgStartNode = n.getAttributeValue("node is input for callgraph") != null;
						if (!isPrgStartNode)
						{
							continue;
						}
						startPrgNames.add(n.getText());
					}
					Group group = new Group(graphDirection);
					group.prgName = Messages.getString(EZExportGraphUtils.class, "name.for.cross", new String[] { n.getText(),
							prjName });
					allGroups.add(group);

					LinkedList<String> chain = new LinkedList<String>();
					chain.add(group.prgName);
					maxLevel = dfs(n, chain, graphDirection, group, maxLevel, true);

					if (group.rows.isEmpty())
					{
						chain.add(group.prgName);
						group.rows.add(new LinkedList(chain));
					}
				}
				Collections.sort(allGroups);
				Collections.sort(startPrgNames);

				/* print to csv; projects after the first are appended without header */
				isExportOk = printGroupsToCSV(exportFile, allGroups, startPrgNames, prjName, graphDirection, maxLevel,
						graphLimitation, (i > 0) ? true : false);
				i++;
				if (!isExportOk)
				{
					L.debug("error when try to write chains in csv for project {}", prjName);
					break;
				}
			}
		}

		return isExportOk;
	}

	/**
	 * Walks two edges from each start node, backward when isBackward is true and forward
	 * otherwise, and writes one row per path: start node, intermediate transaction node, project
	 * node. Returns false when the writer cannot be opened, otherwise the writer's export status
	 * after closing.
	 */
	protected static boolean generateCSVFileForCrossMainframe(String exportFile, AnalysisGraphManager graphMngr)
	{
		final CSVWriter writer = CSVWriter.open(new File(exportFile));
		if (writer != null)
		{
			writer.setSeparator(";");
			@SuppressWarnings("unchecked")
			List<TSENode> startNodes = (List<TSENode>) graphMngr.getAttributeValue("inputNode");
			Boolean isBack = (Boolean) graphMngr.getAttributeValue("isBackward");

			for (final TSENode startNode : startNodes)
			{
				List<TSEEdge> invokededges = (isBack.booleanValue()) ? startNode.buildInEdges() : startNode.buildOutEdges();
				for (final TSEEdge edge : invokededges)
				{
					TSNode transactionNode = (isBack.booleanValue()) ? edge.getSourceNode() : edge.getTargetNode();
					List<TSEEdge> mappededges = (isBack.booleanValue()) ? transactionNode.buildInEdges() : transactionNode
							.buildOutEdges();

					for (final TSEEdge medge : mappededges)
					{
						TSNode prjNode = (isBack.booleanValue()) ? medge.getSourceNode() : medge.getTargetNode();
						String[] row = new String[] { startNode.getText(), transactionNode.getText(), prjNode.getText() };
						writer.write(row);
					}
				}
			}
			writer.close();
			return writer.isExportOK();
		}
		else
		{
			return false;
		}
	}
}
