// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.service.TSServiceInputData;

/**
 * Lays out one graph with its worker, in the style given (1 hierarchical, 2 orthogonal,
 * 3 symmetric, 4 circular) and the options the input data holds for the graph; then fits the
 * canvas unless told not to.
 */
public class TSELayoutCommand extends TSCommand
{
	final TSEGraph graph;
	final TSSwingCanvas canvas;
	final TSServiceInputData inputData;
	final int style;
	boolean fitInCanvas = true;

	public TSELayoutCommand(TSEGraph graph, TSSwingCanvas canvas, TSServiceInputData inputData, int style)
	{
		this.graph = graph;
		this.canvas = canvas;
		this.inputData = inputData;
		this.style = style;
	}

	/** The stand-in keeps no undo history to merge into. */
	public void setCoalesced(boolean coalesced)
	{
	}

	public void setFitInCanvasAfterOperation(boolean fit)
	{
		fitInCanvas = fit;
	}

	protected TSBaseLayoutWorker createLayoutWorker()
	{
		return new TSSwingLayoutWorker(this);
	}

	protected void doAction()
	{
		createLayoutWorker().run();
	}
}
