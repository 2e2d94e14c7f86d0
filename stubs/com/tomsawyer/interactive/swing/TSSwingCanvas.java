// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing;

import com.tomsawyer.canvas.swing.TSBaseSwingCanvas;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.TSEHitTesting;
import com.tomsawyer.interactive.command.TSCommandManager;
import com.tomsawyer.interactive.events.shared.TSMouseEvent;
import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;
import com.tomsawyer.interactive.tool.TSTool;
import com.tomsawyer.interactive.tool.TSToolManager;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

/**
 * The interactive canvas: mouse input goes to the active tool, and clicks also to every other
 * registered window input tool; commands run through the command manager.
 */
public class TSSwingCanvas extends TSBaseSwingCanvas
{
	private final TSToolManager toolManager = new TSToolManager(this);
	private final TSCommandManager commandManager = new TSCommandManager(this);
	private final TSEHitTesting hitTesting = new TSEHitTesting(this);
	private volatile int running;
	private volatile boolean canceled;

	public TSSwingCanvas()
	{
		setFocusable(true);
		ToolTipManager.sharedInstance().registerComponent(this);
		MouseAdapter input = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				requestFocusInWindow();
				dispatch(e);
			}

			public void mouseDragged(MouseEvent e)
			{
				dispatch(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				dispatch(e);
			}

			public void mouseClicked(MouseEvent e)
			{
				dispatch(e);
			}
		};
		addMouseListener(input);
		addMouseMotionListener(input);
	}

	private void dispatch(MouseEvent awt)
	{
		TSMouseEvent e = new TSMouseEvent(awt);
		TSTool active = toolManager.getActiveTool();
		switch (awt.getID())
		{
			case MouseEvent.MOUSE_PRESSED -> active.onMousePressed(e);
			case MouseEvent.MOUSE_DRAGGED -> active.onMouseDragged(e);
			case MouseEvent.MOUSE_RELEASED -> active.onMouseReleased(e);
			default ->
			{
				active.onMouseClicked(e);
				for (TSTool tool : toolManager.getTools())
				{
					if (tool != active && tool instanceof TSEWindowInputTool)
					{
						tool.onMouseClicked(e);
					}
				}
			}
		}
	}

	public TSToolManager getToolManager()
	{
		return toolManager;
	}

	public TSCommandManager getCommandManager()
	{
		return commandManager;
	}

	public TSEHitTesting getHitTesting()
	{
		return hitTesting;
	}

	/** Marks a node, or a list of nodes and edges, for repainting. */
	public void addInvalidRegion(Object memberOrList)
	{
		repaint();
	}

	/** Repaints what is invalid, the overview included. */
	public void updateInvalidRegion(boolean now)
	{
		viewChanged();
	}

	/** True while a command runs. */
	public boolean isInRunMode()
	{
		return running > 0;
	}

	public void cancelAction()
	{
		canceled = true;
	}

	public void cancelLayout()
	{
		canceled = true;
	}

	/** True once a cancel was asked for during the running command. */
	public boolean isCanceled()
	{
		return canceled;
	}

	/** Called by the command manager around each command. */
	public void setRunning(boolean start)
	{
		if (start)
		{
			canceled = false;
		}
		running += start ? 1 : -1;
	}

	public String getToolTipText(MouseEvent e)
	{
		if (!Boolean.TRUE.equals(getPreferenceData().getValue(null, "swing:tooltipsEnabled")) || getGraph() == null)
		{
			return null;
		}
		TSENode node = hitTesting.getNodeAt(toWorld(e.getX(), e.getY()), getGraph(), true);
		return node == null ? null : node.getText();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		toolManager.getActiveTool().draw((Graphics2D) g);
	}
}
