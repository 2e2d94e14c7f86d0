/*
 * Zooms a canvas either to the whole drawing or, after setNode, to the box around one node and a
 * list of other nodes. setNode and setParents have to be called before the command runs; without a
 * parent list, the node's owner graph supplies the nodes.
 */
package com.ez.workspace.analysis.graph.gui;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.util.Iterator;
import java.util.List;

public class EZFitInCanvasCommand extends TSCommand
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00c2\u00a9 Copyright Examplesoft 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	private TSSwingCanvas canvas = null;
	private TSENode node = null;
	private List parents = null;

	public EZFitInCanvasCommand(TSSwingCanvas canvas)
	{
		this.canvas = canvas;
	}

	@Override
	protected void doAction() throws Throwable
	{
		if (node == null)
		{
			canvas.fitInCanvas(true);
		}
		else
		{
			TSConstRect rect = null;
			if (parents != null)
			{
				rect = findSurrounding(parents, node);
			}
			else
			{
				rect = findSurrounding(node.getOwnerGraph().nodes(), node);
			}

			canvas.fitRectInCanvas(rect, true);
		}

	}

	public void setNode(TSENode node)
	{
		this.node = node;

	}

	public void setParents(List parents)
	{
		this.parents = parents;

	}

	/**
	 * Starts from the node's own bounds, so the result always contains it, then widens to the
	 * smallest left and bottom and the largest top and right of the listed nodes; for node
	 * (0,10,5,0) and another (-2,12,3,4) the result is (-2,12,5,0).
	 */
	private TSConstRect findSurrounding(List nodes, TSENode node)
	{
		TSConstRect bounds = null;
		bounds = node.getBounds();
		double xlt = bounds.getLeft();
		double ylt = bounds.getTop();
		double xbr = bounds.getRight();
		double ybr = bounds.getBottom();

		if (nodes != null)
		{
			Iterator nit = nodes.iterator();
			while (nit.hasNext())
			{
				TSENode n = (TSENode) nit.next();
				bounds = n.getBounds();
				if (xlt > bounds.getLeft())
				{
					xlt = bounds.getLeft();

				}
				if (ylt < bounds.getTop())
				{
					ylt = bounds.getTop();

				}
				if (xbr < bounds.getRight())
				{
					xbr = bounds.getRight();

				}
				if (ybr > bounds.getBottom())
				{
					ybr = bounds.getBottom();

				}
			}
		}

		return new TSConstRect(xlt, ylt, xbr, ybr);
	}
}
