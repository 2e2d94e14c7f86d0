// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.application.swing.export;

import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.canvas.multipage.TSEExportData;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** Tool bar of the print preview: print, print setup, zoom through the scales, fit. */
public class TSEPrintPreviewPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	/** Set by the preview window. */
	protected TSEPrintPreviewPane previewPane;
	double[] scales = {};
	private final TSBaseCanvasInterface canvas;
	private final JLabel scaleLabel = new JLabel();

	public TSEPrintPreviewPanel(Object component, TSBaseCanvasInterface canvas) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.canvas = canvas;
		for (AbstractButton button : new AbstractButton[] { createPrintButton(), createPrintSetupButton(), createZoomInButton(), createZoomOutButton(), createFitButton() })
			add(button);
		add(scaleLabel);
	}

	protected AbstractButton createPrintButton() {
		return button("Print", KeyEvent.VK_P, "images/print.png", "print");
	}

	protected AbstractButton createPrintSetupButton() {
		return button("Print Setup", KeyEvent.VK_S, "images/printSetup.png", "print setup");
	}

	protected AbstractButton createZoomInButton() {
		return button("Zoom In", KeyEvent.VK_I, "images/zoomIn.png", "zoom in");
	}

	protected AbstractButton createZoomOutButton() {
		return button("Zoom Out", KeyEvent.VK_O, "images/zoomOut.png", "zoom out");
	}

	protected AbstractButton createFitButton() {
		return button("Fit", KeyEvent.VK_F, "images/fitInCanvas.png", "fit in");
	}

	private AbstractButton button(String tip, int mnemonic, String image, String command) {
		AbstractButton button = createAndConfigureButton("", mnemonic, image, command);
		button.setToolTipText(tip);
		adjustButton(button);
		return button;
	}

	/** A button with the image sending command to this panel. */
	protected AbstractButton createAndConfigureButton(String text, int mnemonic, String imagePath, String command) {
		JButton button = new JButton(text);
		Image image = loadImage(imagePath);
		if (image != null)
			button.setIcon(new ImageIcon(image));
		button.setMnemonic(mnemonic);
		button.setActionCommand(command);
		button.addActionListener(this);
		return button;
	}

	/** Compacts the button; one with neither image nor text shows its tool tip as text. */
	protected void adjustButton(AbstractButton button) {
		if (button.getIcon() == null && button.getText().isEmpty())
			button.setText(button.getToolTipText());
		button.setFocusable(false);
		button.setMargin(new Insets(2, 2, 2, 2));
	}

	protected Image loadImage(String path) {
		URL url = TSEPrintPreviewPanel.class.getResource(path);
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}

	public TSPreferenceData getPreferenceData() {
		return previewPane.getPreferenceData();
	}

	public void setPreferenceData(TSPreferenceData data, boolean pageSetup, boolean printer) {
		previewPane.setPreferenceData(data, pageSetup, printer);
	}

	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
			case "print" -> onPrint();
			case "print setup" -> onPrintSetup();
			case "zoom in", "zoom out" -> {
				double current = previewPane.getScale(), next = current;
				for (double s : scales)
					if (e.getActionCommand().equals("zoom in") ? s > current && (next == current || s < next) : s < current && (next == current || s > next))
						next = s;
				setScale(next);
			}
			case "fit in" -> {
				TSEExportData d = previewPane.getPrintData();
				Dimension view = previewPane.getParent().getSize();
				setScale(Math.max(1, 100 * Math.min((view.width - TSEPrintPreviewPane.GAP * (d.getColumns() + 1.0)) / (d.getColumns() * d.getPageWidth()),
					(view.height - TSEPrintPreviewPane.GAP * (d.getRows() + 1.0)) / (d.getRows() * d.getPageHeight()))));
			}
			default -> {
			}
		}
	}

	void setScale(double scale) {
		previewPane.setScale(scale);
		scaleLabel.setText(Math.round(scale) + "%");
	}

	/** Prints the pages through the system's print dialog. */
	protected void onPrint() {
		PrinterJob job = PrinterJob.getPrinterJob();
		TSEExportData d = previewPane.getPrintData();
		job.setPrintable(d, d.getPageFormat());
		try {
			if (job.printDialog())
				job.print();
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
		}
	}

	protected void onPrintSetup() {
		new TSEPrintSetupDialog(JOptionPane.getFrameForComponent(this), "Print Setup", canvas).setVisible(true);
		setPreferenceData(getPreferenceData(), true, true);
	}
}
