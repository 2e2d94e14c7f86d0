// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing.overview;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * The canvas's whole graph, scaled down, with the canvas's visible area in red; with the tool
 * enabled, pressing or dragging centres the canvas there.
 */
public class TSEOverviewComponent extends JComponent
{
	private final PropertyChangeListener follow = e -> repaint();
	private TSSwingCanvas canvas;
	private boolean toolEnabled = true;
	private double scale = 1, originX, originY;

	public TSEOverviewComponent(TSSwingCanvas canvas)
	{
		setPreferredSize(new Dimension(200, 150));
		setCanvas(canvas);
		MouseAdapter tool = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				mouseDragged(e);
			}

			public void mouseDragged(MouseEvent e)
			{
				if (toolEnabled && TSEOverviewComponent.this.canvas != null)
				{
					TSEOverviewComponent.this.canvas.centerOn(originX + e.getX() / scale, originY + e.getY() / scale);
				}
			}
		};
		addMouseListener(tool);
		addMouseMotionListener(tool);
	}

	public void setCanvas(TSSwingCanvas canvas)
	{
		if (this.canvas != null)
		{
			this.canvas.removePropertyChangeListener("view", follow);
		}
		this.canvas = canvas;
		if (canvas != null)
		{
			canvas.addPropertyChangeListener("view", follow);
		}
		repaint();
	}

	public void setToolEnabled(boolean enabled)
	{
		toolEnabled = enabled;
	}

	public void updateOverview()
	{
		repaint();
	}

	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = (Graphics2D) graphics.create();
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (canvas != null && canvas.getGraph() != null)
		{
			TSConstRect view = canvas.getWorldBounds();
			Rectangle2D all = new Rectangle2D.Double(view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
			TSConstRect frame = canvas.getGraph().getFrameBounds();
			if (canvas.getGraph().numberOfNodes() > 0)
			{
				all.add(new Rectangle2D.Double(frame.getLeft(), frame.getTop(), frame.getWidth(), frame.getHeight()));
			}
			scale = Math.min((getWidth() - 10) / Math.max(all.getWidth(), 1), (getHeight() - 10) / Math.max(all.getHeight(), 1));
			originX = all.getCenterX() - getWidth() / 2.0 / scale;
			originY = all.getCenterY() - getHeight() / 2.0 / scale;
			g.scale(scale, scale);
			g.translate(-originX, -originY);
			canvas.drawGraph(g, canvas.getPreferenceData());
			g.setColor(Color.red);
			g.setStroke(new BasicStroke((float) (1 / scale)));
			g.draw(new Rectangle2D.Double(view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()));
		}
		g.dispose();
	}
}
