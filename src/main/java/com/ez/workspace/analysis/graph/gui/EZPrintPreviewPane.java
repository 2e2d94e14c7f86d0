package com.ez.workspace.analysis.graph.gui;

import com.tomsawyer.application.swing.export.TSEPrintPreviewPane;
import com.tomsawyer.canvas.multipage.TSEExportData;
import com.tomsawyer.canvas.swing.TSBaseSwingCanvas;

/**
 * Print preview pane that keeps its own print data, created once when the pane is built.
 */
public class EZPrintPreviewPane extends TSEPrintPreviewPane
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00c2\u00a9 Copyright Examplesoft 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	
	/**
	 * Initialised after the superclass constructor has run, so it is not available during that
	 * constructor.
	 */
	TSEExportData printData = newPrintData();
	
	/**
	 * Create the print preview pane using a canvas, a padding gap, and a scale percentage.
	 * @param canvas the canvas for this print preview pane.
	 * @param gap the padding gap around the exportable graph area.
	 * @param scale the scale percentage for this print preview pane.
	 */
	public EZPrintPreviewPane(TSBaseSwingCanvas canvas, int gap, double scale)
	{
		super(canvas, gap, scale);
	}
	
	public TSEExportData getPrintData()
	{
		return this.printData;
	}

}
