package com.ez.workspace.analysis.graph.gui;

import com.tomsawyer.application.swing.export.TSEPrintPreviewPane;
import com.tomsawyer.application.swing.export.TSEPrintPreviewPanel;
import com.tomsawyer.application.swing.export.TSEPrintPreviewWindow;
import com.tomsawyer.canvas.swing.TSBaseSwingCanvas;

import java.awt.Frame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Preview window that uses the extended pane and panel, starting at the first available scale.
 */
public class EZPrintPreviewWindow extends TSEPrintPreviewWindow
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00c2\u00a9 Copyright Examplesoft 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	private static Logger L;
	private Frame frame;
	private TSBaseSwingCanvas thecanvas;

	static
	{
		L = LoggerFactory.getLogger(EZPrintPreviewWindow.class);
	}

	public EZPrintPreviewWindow(Frame frame, String title, TSBaseSwingCanvas parentCanvas)
	{
		super(frame, title, new EZPrintPreviewPane(parentCanvas, TSEPrintPreviewPane.GAP, SCALES[0]), SCALES);
		this.frame = frame;
		this.thecanvas = parentCanvas;

	}

	@Override
	protected TSEPrintPreviewPanel createPreviewControl()
	{
		// Called from the superclass constructor, before the frame field is set, so the owner the
		// superclass was given is used; depends on previewPane, which the superclass sets.
		return new EZTSEPrintPreviewPanel(getOwner(), this.previewPane.getCanvas());
	}
}
