// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.application.swing.export;

import com.tomsawyer.application.swing.dialog.TSEscDialog;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JScrollPane;

/** Modal print preview: the tool bar from createPreviewControl above the pages. */
public class TSEPrintPreviewWindow extends TSEscDialog {
	private static final long serialVersionUID = 1L;
	/** Scales offered, in percent. */
	public static final double[] SCALES = { 50, 75, 100, 125, 150, 200 };
	protected TSEPrintPreviewPane previewPane;
	private final TSEPrintPreviewPanel control;

	public TSEPrintPreviewWindow(Frame frame, String title, TSEPrintPreviewPane pane, double[] scales) {
		super(frame, title, true);
		previewPane = pane;
		control = createPreviewControl();
		control.previewPane = pane;
		control.scales = scales;
		control.setScale(pane.getScale());
		JScrollPane scroll = new JScrollPane(pane);
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		getContentPane().add(control, BorderLayout.NORTH);
		getContentPane().add(scroll, BorderLayout.CENTER);
		setSize(700, 800);
		setLocationRelativeTo(frame);
	}

	protected TSEPrintPreviewPanel createPreviewControl() {
		return new TSEPrintPreviewPanel(this, previewPane.getCanvas());
	}

	/** See TSEPrintPreviewPane.setPreferenceData. */
	public void setPreferenceData(TSPreferenceData data, boolean pageSetup, boolean printer) {
		control.setPreferenceData(data, pageSetup, printer);
	}
}
