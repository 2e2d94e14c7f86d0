// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.canvas.swing;

import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A Swing component showing the main display graph: world point (x, y) appears at screen
 * ((x - originX) * zoom, (y - originY) * zoom). Each change of the view fires property "view".
 */
public abstract class TSBaseSwingCanvas extends JComponent implements TSBaseCanvasInterface
{
	private static final Color SELECTED = new Color(0, 90, 200);
	private static final int MARGIN = 20;

	private TSEGraphManager graphManager;
	private final TSPreferenceData preferenceData = new TSPreferenceData();
	private double zoom = 1, originX, originY;
	private TSConstRect pendingFit;

	public TSEGraphManager getGraphManager()
	{
		return graphManager;
	}

	public void setGraphManager(TSEGraphManager graphManager)
	{
		this.graphManager = graphManager;
		if (graphManager != null)
		{
			graphManager.setCurrentCanvas(this);
		}
		viewChanged();
	}

	public TSPreferenceData getPreferenceData()
	{
		return preferenceData;
	}

	/** The main display graph, or null. */
	public TSEGraph getGraph()
	{
		return graphManager == null ? null : graphManager.getMainDisplayGraph();
	}

	public double getZoomLevel()
	{
		return zoom;
	}

	public TSConstRect getWorldBounds()
	{
		return new TSConstRect(originX, originY, originX + getWidth() / zoom, originY + getHeight() / zoom);
	}

	public TSConstPoint toWorld(double x, double y)
	{
		return new TSConstPoint(originX + x / zoom, originY + y / zoom);
	}

	/** Zooms to the level (kept within the preferred limits) keeping the world point under (x, y). */
	public void setZoomLevel(double level, double x, double y)
	{
		TSConstPoint w = toWorld(x, y);
		zoom = Math.max(option("swing:minimumZoomLevel", 0.005), Math.min(option("swing:maximumZoomLevel", 90), level));
		originX = w.getX() - x / zoom;
		originY = w.getY() - y / zoom;
		viewChanged();
	}

	/** Moves the view by the given screen distance. */
	public void scrollBy(double dx, double dy)
	{
		originX += dx / zoom;
		originY += dy / zoom;
		viewChanged();
	}

	public void centerOn(double x, double y)
	{
		originX = x - getWidth() / 2.0 / zoom;
		originY = y - getHeight() / 2.0 / zoom;
		viewChanged();
	}

	public void fitInCanvas(boolean animate)
	{
		TSEGraph graph = getGraph();
		if (graph != null)
		{
			fitRectInCanvas(graph.getFrameBounds(), animate);
		}
	}

	/** Shows the rectangle whole and centred; it waits for the first paint when the canvas has no size yet. */
	public void fitRectInCanvas(TSConstRect rect, boolean animate)
	{
		if (getWidth() <= 0 || getHeight() <= 0)
		{
			pendingFit = rect;
			return;
		}
		double w = Math.abs(rect.getRight() - rect.getLeft()), h = Math.abs(rect.getBottom() - rect.getTop());
		if (w > 0 || h > 0)
		{
			setZoomLevel(Math.min((getWidth() - 2 * MARGIN) / Math.max(w, 1), (getHeight() - 2 * MARGIN) / Math.max(h, 1)), 0, 0);
		}
		centerOn((rect.getLeft() + rect.getRight()) / 2, (rect.getTop() + rect.getBottom()) / 2);
	}

	protected double option(String key, double fallback)
	{
		Object value = preferenceData.getValue(null, key);
		return value instanceof Number ? ((Number) value).doubleValue() : fallback;
	}

	/** Repaints the canvas and tells the "view" listeners (the overview). */
	protected void viewChanged()
	{
		repaint();
		firePropertyChange("view", null, this);
	}

	protected void paintComponent(Graphics graphics)
	{
		if (pendingFit != null && getWidth() > 0 && getHeight() > 0)
		{
			TSConstRect rect = pendingFit;
			pendingFit = null;
			fitRectInCanvas(rect, false);
		}
		Graphics2D g = (Graphics2D) graphics.create();
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.scale(zoom, zoom);
		g.translate(-originX, -originY);
		drawGraph(g, preferenceData);
		g.dispose();
	}

	public void drawGraph(Graphics2D g, TSPreferenceData options)
	{
		TSEGraph graph = getGraph();
		if (graph != null)
		{
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			drawGraph(g, graph, options);
			for (TSEEdge edge : intergraphEdges())
			{
				drawEdge(g, edge, options);
			}
		}
	}

	/** The rendering option (set through TSRenderingPreferenceTailor), or the fallback when unset. */
	private static boolean flag(TSPreferenceData options, String key, boolean fallback)
	{
		Object value = options.getValue(null, "rendering:" + key);
		return value instanceof Boolean ? (Boolean) value : fallback;
	}

	/** The edges between graphs whose two nodes are on show. */
	public List<TSEEdge> intergraphEdges()
	{
		return shownEdges(graphManager == null ? null : graphManager.queryIntergraph());
	}

	/** The edges of the graph whose two nodes are on show: the only ones drawn. */
	public List<TSEEdge> shownEdges(TSGraph graph)
	{
		List<TSEEdge> edges = new ArrayList<TSEEdge>();
		for (Object edge : graph == null ? List.of() : graph.edges())
		{
			if (shown(((TSEEdge) edge).getSourceNode()) && shown(((TSEEdge) edge).getTargetNode()))
			{
				edges.add((TSEEdge) edge);
			}
		}
		return edges;
	}

	private boolean shown(TSNode node)
	{
		TSGraph graph = node.getOwnerGraph();
		return !node.isHidden() && graph != null
				&& (graph == getGraph() || graph.getParent() != null && graph.getParent().isExpanded() && shown(graph.getParent()));
	}

	/**
	 * Edges, then nodes (filled with their Fill_Color); an expanded node shows its child graph
	 * inside it. With drawSelectedOnly only the selected nodes are drawn, and the edges selected or
	 * between selected nodes.
	 */
	private void drawGraph(Graphics2D g, TSEGraph graph, TSPreferenceData options)
	{
		for (TSEEdge edge : shownEdges(graph))
		{
			drawEdge(g, edge, options);
		}
		FontMetrics fm = g.getFontMetrics();
		for (Object o : graph.nodes())
		{
			TSENode node = (TSENode) o;
			TSEGraph child = (TSEGraph) node.getChildGraph();
			boolean nested = node.isExpanded() && child != null, selected = node.isSelected() && flag(options, "drawSelectionState", true);
			if (node.isSelected() || !flag(options, "drawSelectedOnly", false))
			{
				Rectangle2D r = new Rectangle2D.Double(node.getLeft(), node.getTop(), node.getWidth(), node.getHeight());
				Object fill = node.getAttributeValue("Fill_Color");
				g.setColor(nested ? new Color(240, 244, 250) : fill instanceof TSEColor ? ((TSEColor) fill).getColor() : Color.white);
				g.fill(r);
				g.setColor(selected ? SELECTED : Color.darkGray);
				g.setStroke(new BasicStroke(selected ? 2.5f : 1f));
				g.draw(r);
				String[] lines = node.getText() == null ? new String[0] : node.getText().split("\n");
				double y = nested ? r.getY() + 4 : r.getCenterY() - lines.length * fm.getHeight() / 2.0;
				for (String line : lines)
				{
					g.drawString(line, (float) (r.getCenterX() - fm.stringWidth(line) / 2.0), (float) (y += fm.getHeight()) - fm.getDescent());
				}
			}
			if (nested)
			{
				drawGraph(g, child, options);
			}
		}
	}

	/** A line between the borders of the two nodes, with an arrow at the target. */
	private void drawEdge(Graphics2D g, TSEEdge edge, TSPreferenceData options)
	{
		TSENode source = (TSENode) edge.getSourceNode(), target = (TSENode) edge.getTargetNode();
		Point2D a = border(source, target.getCenterX(), target.getCenterY());
		Point2D b = border(target, source.getCenterX(), source.getCenterY());
		double dx = b.getX() - a.getX(), dy = b.getY() - a.getY(), length = Math.hypot(dx, dy);
		if (length < 1e-6 || flag(options, "drawSelectedOnly", false) && !edge.isSelected() && !(source.isSelected() && target.isSelected()))
		{
			return;
		}
		boolean selected = edge.isSelected() && flag(options, "drawSelectionState", true);
		Object color = edge.getAttributeValue("Color");
		g.setColor(selected ? SELECTED : color instanceof TSEColor ? ((TSEColor) color).getColor() : Color.gray);
		g.setStroke(new BasicStroke(selected ? 2.5f : 1f));
		g.draw(new Line2D.Double(a, b));
		dx /= length;
		dy /= length;
		Path2D arrow = new Path2D.Double();
		arrow.moveTo(b.getX(), b.getY());
		arrow.lineTo(b.getX() - 9 * dx + 4 * dy, b.getY() - 9 * dy - 4 * dx);
		arrow.lineTo(b.getX() - 9 * dx - 4 * dy, b.getY() - 9 * dy + 4 * dx);
		arrow.closePath();
		g.fill(arrow);
	}

	/** Where the line from the node's centre towards (x, y) leaves the node. */
	public static Point2D border(TSENode node, double x, double y)
	{
		double cx = node.getCenterX(), cy = node.getCenterY(), dx = x - cx, dy = y - cy;
		double t = Math.min(dx == 0 ? 1 : node.getWidth() / 2 / Math.abs(dx), dy == 0 ? 1 : node.getHeight() / 2 / Math.abs(dy));
		return new Point2D.Double(cx + Math.min(t, 1) * dx, cy + Math.min(t, 1) * dy);
	}
}
