// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs a plain layout of the command's graph: hierarchical puts nodes on levels by the longest
 * path from the roots, circular on one circle, orthogonal on a square grid, symmetric on
 * concentric rings around the best connected node. Shown child graphs are laid out first and
 * their nodes enclose them.
 */
public abstract class TSBaseLayoutWorker
{
	private static final double PAD = 15, TITLE = 20;
	protected final TSELayoutCommand command;

	protected TSBaseLayoutWorker(TSELayoutCommand command)
	{
		this.command = command;
	}

	public abstract void processEventsAfterLayout();

	public void run()
	{
		arrange(command.graph);
		TSENode parent = (TSENode) command.graph.getParent();
		if (parent != null && parent.isExpanded())
		{
			enclose(parent);
		}
		if (command.fitInCanvas)
		{
			command.canvas.fitInCanvas(false);
		}
		processEventsAfterLayout();
	}

	private void arrange(TSEGraph graph)
	{
		List<TSENode> nodes = new ArrayList<TSENode>(graph.nodes());
		for (TSENode node : nodes)
		{
			if (child(node) != null)
			{
				arrange(child(node));
				enclose(node);
			}
		}
		if (nodes.isEmpty() || command.canvas.isCanceled())
		{
			return;
		}
		Map<TSENode, List<TSENode>> out = new HashMap<TSENode, List<TSENode>>(), in = new HashMap<TSENode, List<TSENode>>();
		for (TSENode node : nodes)
		{
			out.put(node, new ArrayList<TSENode>());
			in.put(node, new ArrayList<TSENode>());
		}
		for (Object o : graph.edges())
		{
			TSEEdge edge = (TSEEdge) o;
			if (out.containsKey(edge.getSourceNode()) && in.containsKey(edge.getTargetNode()) && edge.getSourceNode() != edge.getTargetNode())
			{
				out.get(edge.getSourceNode()).add((TSENode) edge.getTargetNode());
				in.get(edge.getTargetNode()).add((TSENode) edge.getSourceNode());
			}
		}
		double size = 0;
		for (TSENode node : nodes)
		{
			size = Math.max(size, Math.max(node.getWidth(), node.getHeight()));
		}
		switch (command.style)
		{
			// Only node centers are set here, so edges get no bend points; the library's
			// orthogonal layout also routes edges in horizontal and vertical segments, which this
			// stub does not do.
			case TSLayoutInputTailor.ORTHOGONAL -> grid(bfs(nodes, out, in), size + 40);
			case TSLayoutInputTailor.SYMMETRIC -> rings(bfs(nodes, out, in), size + 40);
			case TSLayoutInputTailor.CIRCULAR -> circle(new ArrayList<TSENode>(bfs(nodes, out, in).keySet()), size + 20);
			default -> levels(graph, nodes, out, in);
		}
		for (TSENode node : nodes)
		{
			if (child(node) != null)
			{
				enclose(node);
			}
		}
	}

	private double option(TSEGraph graph, String key, double fallback)
	{
		Object value = command.inputData == null ? null : command.inputData.getOption(graph, key);
		return value instanceof Number ? ((Number) value).doubleValue() : fallback;
	}

	/** Levels top down by the longest path from the roots (a cycle is broken at its node with the fewest open in-edges). */
	private void levels(TSEGraph graph, List<TSENode> nodes, Map<TSENode, List<TSENode>> out, Map<TSENode, List<TSENode>> in)
	{
		Map<TSENode, Integer> open = new HashMap<TSENode, Integer>(), level = new HashMap<TSENode, Integer>();
		Deque<TSENode> ready = new ArrayDeque<TSENode>();
		for (TSENode node : nodes)
		{
			open.put(node, in.get(node).size());
			level.put(node, 0);
			if (in.get(node).isEmpty())
			{
				ready.add(node);
			}
		}
		Set<TSENode> done = new HashSet<TSENode>();
		List<List<TSENode>> rows = new ArrayList<List<TSENode>>();
		while (done.size() < nodes.size())
		{
			if (ready.isEmpty())
			{
				ready.add(nodes.stream().filter(n -> !done.contains(n)).min(Comparator.comparing(open::get)).get());
			}
			TSENode node = ready.poll();
			if (done.add(node))
			{
				for (TSENode target : out.get(node))
				{
					if (!done.contains(target))
					{
						level.put(target, Math.max(level.get(target), level.get(node) + 1));
						if (open.merge(target, -1, Integer::sum) == 0)
						{
							ready.add(target);
						}
					}
				}
			}
		}
		for (TSENode node : nodes)
		{
			while (rows.size() <= level.get(node))
			{
				rows.add(new ArrayList<TSENode>());
			}
			rows.get(level.get(node)).add(node);
		}
		// Only these two spacing options are read, with 40 when a value is unset or not a number;
		// the library's layout applies the other layout options held in the input data too, which
		// this stub ignores.
		double hs = option(graph, "horizontalNodeSpacing", 40), vs = option(graph, "verticalNodeSpacing", 40), y = 0;
		Set<TSENode> placed = new HashSet<TSENode>();
		for (List<TSENode> row : rows)
		{
			row.sort(Comparator.comparing(n -> in.get(n).stream().filter(placed::contains).mapToDouble(TSENode::getCenterX).average().orElse(Double.MAX_VALUE)));
			double width = hs * (row.size() - 1), height = 0;
			for (TSENode node : row)
			{
				width += node.getWidth();
				height = Math.max(height, node.getHeight());
			}
			double x = -width / 2;
			for (TSENode node : row)
			{
				node.setCenter(x + node.getWidth() / 2, y + height / 2);
				x += node.getWidth() + hs;
			}
			placed.addAll(row);
			y += height + vs;
		}
	}

	/** Breadth-first order over the edges both ways from the best connected node, each node with its distance; other components follow farther out. */
	private static Map<TSENode, Integer> bfs(List<TSENode> nodes, Map<TSENode, List<TSENode>> out, Map<TSENode, List<TSENode>> in)
	{
		Map<TSENode, Integer> distance = new LinkedHashMap<TSENode, Integer>();
		List<TSENode> roots = new ArrayList<TSENode>(nodes);
		roots.add(0, nodes.stream().max(Comparator.comparing(n -> out.get(n).size() + in.get(n).size())).get());
		int far = -1;
		for (TSENode root : roots)
		{
			if (distance.putIfAbsent(root, far + 1) != null)
			{
				continue;
			}
			Deque<TSENode> queue = new ArrayDeque<TSENode>(List.of(root));
			while (!queue.isEmpty())
			{
				TSENode node = queue.poll();
				far = Math.max(far, distance.get(node));
				List<TSENode> next = new ArrayList<TSENode>(out.get(node));
				next.addAll(in.get(node));
				for (TSENode n : next)
				{
					if (distance.putIfAbsent(n, distance.get(node) + 1) == null)
					{
						queue.add(n);
					}
				}
			}
		}
		return distance;
	}

	private static void circle(List<TSENode> nodes, double cell)
	{
		double radius = nodes.size() < 2 ? 0 : Math.max(cell, cell * nodes.size() / (2 * Math.PI));
		for (int i = 0; i < nodes.size(); i++)
		{
			double angle = 2 * Math.PI * i / nodes.size() - Math.PI / 2;
			nodes.get(i).setCenter(radius * Math.cos(angle), radius * Math.sin(angle));
		}
	}

	private static void grid(Map<TSENode, Integer> order, double cell)
	{
		int columns = (int) Math.ceil(Math.sqrt(order.size())), i = 0;
		for (TSENode node : order.keySet())
		{
			node.setCenter(cell * (i % columns), cell * (i++ / columns));
		}
	}

	/** Ring k holds the nodes at distance k; a ring is wide enough for its nodes and outside the one before. */
	private static void rings(Map<TSENode, Integer> distance, double cell)
	{
		Map<Integer, List<TSENode>> rings = new HashMap<Integer, List<TSENode>>();
		distance.forEach((node, k) -> rings.computeIfAbsent(k, x -> new ArrayList<TSENode>()).add(node));
		double radius = -cell;
		for (int k = 0; rings.containsKey(k); k++)
		{
			List<TSENode> ring = rings.get(k);
			radius = k == 0 ? 0 : Math.max(radius + cell, cell * ring.size() / (2 * Math.PI));
			for (int i = 0; i < ring.size(); i++)
			{
				double angle = 2 * Math.PI * (i + (k % 2) / 2.0) / ring.size();
				ring.get(i).setCenter(radius * Math.cos(angle), radius * Math.sin(angle));
			}
		}
	}

	private static TSEGraph child(TSENode node)
	{
		TSEGraph child = node.isExpanded() ? (TSEGraph) node.getChildGraph() : null;
		return child == null || child.numberOfNodes() == 0 ? null : child;
	}

	/** Sizes an expanded node around its child graph and moves the child graph into it. */
	private static void enclose(TSENode node)
	{
		TSEGraph child = child(node);
		if (child != null)
		{
			TSConstRect b = child.getFrameBounds();
			double x = node.getCenterX(), y = node.getCenterY();
			node.setNestedSize(b.getWidth() + 2 * PAD, b.getHeight() + 2 * PAD + TITLE);
			node.setCenter(x, y);
			shift(child, node.getCenterX() - b.getCenterX(), node.getTop() + PAD + TITLE - b.getTop());
		}
	}

	private static void shift(TSEGraph graph, double dx, double dy)
	{
		for (Object o : graph.nodes())
		{
			TSENode node = (TSENode) o;
			node.setCenter(node.getCenterX() + dx, node.getCenterY() + dy);
			if (node.getChildGraph() != null)
			{
				shift((TSEGraph) node.getChildGraph(), dx, dy);
			}
		}
	}
}
