package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.application.swing.export.TSEPrintPreviewPanel;
import com.tomsawyer.application.swing.export.TSEPrintSetupDialog;
import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.graphicaldrawing.awt.TSEImage;

import java.awt.Frame;
import java.awt.Image;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;

/**
 * Print preview panel.
 */
public class EZTSEPrintPreviewPanel extends TSEPrintPreviewPanel
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * the frame owner
	 */
	private Object owner;

	/**
	 * Constructor.
	 *
	 * @param component the component.
	 * @param canvas    painted canvas
	 */
	public EZTSEPrintPreviewPanel(Object component, TSBaseCanvasInterface canvas)
	{
		super(component, canvas);
		// The component is stored because onPrintSetup casts it to Frame; a different type throws
		// ClassCastException there.
		owner = component;
	}

	/**
	 * Shows the print setup dialog and applies the resulting preferences.
	 */
	protected void onPrintSetup() {
        TSEPrintSetupDialog printSetupDialog = null;
		// The setup dialog works on the preview's canvas, so its changes are shown in this
		// preview.
		printSetupDialog = new EZTSEPrintSetupDialog((Frame)owner, Messages.getString(EZTSEPrintPreviewPanel.class,"Print_Setup"),
										  previewPane.getCanvas());

        if(printSetupDialog == null) {
            return;
        }

        // The print setup dialog blocks here when it is modal.
        printSetupDialog.setVisible(true);
		
		//Set the PreferenceData for future.
		setPreferenceData(getPreferenceData(), true, true);
	}

    /**
     * Create the print button
     *
     * @return the print button.
     */
	protected AbstractButton createPrintButton() {
		// The button has no text; the localized tooltip identifies it and the key code gives it a
		// mnemonic.
		AbstractButton printButton = createAndConfigureButton(
				"",
				KeyEvent.VK_P,
				"images/print.png",
				"print");
		printButton.setToolTipText(Messages.getString(EZTSEPrintPreviewPanel.class,"Print"));
		adjustButton(printButton);
		return printButton;
	}
	
	/**
	 * Create a default print setup button.
	 *
	 * @return The default print setup button
	 */
	protected AbstractButton createPrintSetupButton() {
		AbstractButton printSetupButton = createAndConfigureButton(
				"",
				KeyEvent.VK_S,
				"images/printSetup.png",
				"print setup");
		printSetupButton.setToolTipText(Messages.getString(EZTSEPrintPreviewPanel.class,"Print_Setup"));
		adjustButton(printSetupButton);
		return printSetupButton;
	}

	/**
	 * Create the zoom in button
	 * 
	 * @return the zoom in button.
	 */
	protected AbstractButton createZoomInButton() {
		AbstractButton printerZoomInButton = createAndConfigureButton(
				"",
				KeyEvent.VK_I,
				"images/zoomIn.png",
				"zoom in");
		printerZoomInButton.setToolTipText(Messages.getString(EZTSEPrintPreviewPanel.class,"Zoom_In"));
		adjustButton(printerZoomInButton);
		return printerZoomInButton;
	}

	/**
	* Create the zoom out button
	* 
	* @return the zoom out button.
	*/
	protected AbstractButton createZoomOutButton() {
		AbstractButton printerZoomOutButton = createAndConfigureButton(
				"",
				KeyEvent.VK_O,
				"images/zoomOut.png",
				"zoom out");
		printerZoomOutButton.setToolTipText(Messages.getString(EZTSEPrintPreviewPanel.class,"Zoom_Out"));
		adjustButton(printerZoomOutButton);
		return printerZoomOutButton;
	}
	
	/**
	 * Create a default fit button.
	 *
	 * @return The default fit button
	 */
	protected AbstractButton createFitButton() {
		AbstractButton fitButton = createAndConfigureButton(
				"",
				KeyEvent.VK_F,
				"images/fitInCanvas.png",
				"fit in");
		fitButton.setToolTipText(Messages.getString(EZTSEPrintPreviewPanel.class,"Fit"));
		adjustButton(fitButton);
		return fitButton;
	}
	
	/**
	 * Returns the image located at the specified path.
	 *
	 * @param path The image path.
	 * @return The image.
	 */
	protected Image loadImage( String path ) {
		TSEImage icon;
		
		// load icon images
		icon = new TSEImage(TSEPrintPreviewPanel.class, path);
		
		return icon.getImage();
	}
}
