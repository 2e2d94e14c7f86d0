// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.application.swing.export;

import com.tomsawyer.application.swing.dialog.TSEscDialog;
import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.canvas.multipage.TSEExportData;
import com.tomsawyer.canvas.printer.TSPrinterCanvasPreferenceTailor;
import com.tomsawyer.canvas.printer.page.TSPageSetupPreferenceTailor;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal page setup of the canvas's preference data: paper, orientation, margins (in inches),
 * scale or pages to fit, page numbers and border; OK stores them, and the page count is shown.
 */
public class TSEPrintSetupDialog extends TSEscDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private static final String[] PAPERS = { "A4", "A3", "Letter", "Legal" };
	private static final double[][] SIZES = { { 595.27, 841.89 }, { 841.89, 1190.55 }, { 612, 792 }, { 612, 1008 } };
	private static final String[] SIDES = { "left", "right", "top", "bottom" };
	private final TSBaseCanvasInterface canvas;
	private TSPreferenceData data;
	private double paperWidth, paperHeight;
	private final JComboBox paper = new JComboBox(PAPERS);
	private final JTextField[] margins = { field(), field(), field(), field() };
	private final JTextField scale = field(), columns = field(), rows = field();
	private final JLabel pages = new JLabel();
	private JRadioButton portrait, landscape, scaleBy, fitTo;
	private JCheckBox caption, border;

	public TSEPrintSetupDialog(Frame owner, String title, TSBaseCanvasInterface printCanvas) {
		super(owner, title, true);
		canvas = printCanvas;
		paper.setActionCommand("paper");
		paper.addActionListener(this);
		JPanel main = createBoxLayoutPanel(BoxLayout.Y_AXIS);
		main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		portrait = createRadioButton("Portrait", "orientation", 'p');
		landscape = createRadioButton("Landscape", "orientation", 'l');
		main.add(titled("Paper", row(createLabel("Size:"), paper, portrait, landscape)));
		main.add(titled("Margins_(inches)", row(createLabel("Left:"), margins[0], createLabel("Right:"), margins[1], createLabel("Top:"), margins[2], createLabel("Bottom:"), margins[3])));
		scaleBy = createRadioButton("Scale_(%):", "scaling", 's');
		fitTo = createRadioButton("Fit_to:", "scaling", 'f');
		JPanel scaling = createBoxLayoutPanel(BoxLayout.Y_AXIS);
		scaling.add(row(scaleBy, scale));
		scaling.add(row(fitTo, columns, createLabel("by"), rows, createLabel("pages")));
		main.add(titled("Scaling", scaling));
		main.add(createCaptionPanel());
		border = createCheckbox("Print_border", "border", 'b');
		main.add(titled("Border", row(border, createButton("Color...", "color"))));
		main.add(row(createLabel("Pages:"), pages));
		JPanel buttons = row(createButton("OK", "OK"), createButton("Cancel", "Cancel"));
		((FlowLayout) buttons.getLayout()).setAlignment(FlowLayout.RIGHT);
		main.add(buttons);
		group(portrait, landscape);
		group(scaleBy, fitTo);
		getContentPane().add(main);
		setValue(printCanvas.getPreferenceData());
		pack();
		setLocationRelativeTo(owner);
	}

	private JTextField field() {
		JTextField field = new JTextField(4);
		field.addActionListener(this);
		return field;
	}

	private static void group(JRadioButton a, JRadioButton b) {
		ButtonGroup group = new ButtonGroup();
		group.add(a);
		group.add(b);
	}

	private JPanel row(Component... components) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (Component c : components)
			row.add(c);
		return row;
	}

	private JPanel titled(String label, JPanel panel) {
		createBorder(panel, label, 0, 5, 5, 5);
		return panel;
	}

	/** Page numbers: the check box and font button, then (last) the caption's position. */
	protected JPanel createCaptionPanel() {
		caption = createCheckbox("Print_page_numbers", "caption", 'n');
		JPanel panel = createBoxLayoutPanel(BoxLayout.Y_AXIS);
		panel.add(row(caption, createButton("Font...", "font")));
		panel.add(row(createLabel("Position:"), createLabel("Bottom_center")));
		return titled("Caption", panel);
	}

	protected JPanel createBoxLayoutPanel(int axis) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, axis));
		return panel;
	}

	private static String text(String key) {
		return key.replace('_', ' ');
	}

	public JLabel createLabel(String label) {
		return new JLabel(text(label));
	}

	public JCheckBox createCheckbox(String labelName, String cmd, char mnemonic) {
		JCheckBox box = new JCheckBox(text(labelName));
		box.setActionCommand(cmd);
		box.addActionListener(this);
		box.setMnemonic(mnemonic);
		return box;
	}

	public JRadioButton createRadioButton(String labelName, String cmd, char mnemonic) {
		JRadioButton button = new JRadioButton(text(labelName));
		button.setActionCommand(cmd);
		button.addActionListener(this);
		button.setMnemonic(mnemonic);
		return button;
	}

	public JButton createButton(String labelName, String cmd) {
		JButton button = new JButton(text(labelName));
		button.setActionCommand(cmd);
		button.addActionListener(this);
		return button;
	}

	public void createBorder(JPanel panel, String label, int top, int left, int bottom, int right) {
		panel.setBorder(label == null || label.isEmpty() ? BorderFactory.createEmptyBorder(top, left, bottom, right)
			: BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(text(label)), BorderFactory.createEmptyBorder(top, left, bottom, right)));
	}

	/** Shows the options of data, which OK then changes. */
	public void setValue(TSPreferenceData data) {
		this.data = data;
		TSPageSetupPreferenceTailor page = new TSPageSetupPreferenceTailor(data);
		TSPrinterCanvasPreferenceTailor printer = new TSPrinterCanvasPreferenceTailor(data);
		paperWidth = page.getPageWidth();
		paperHeight = page.getPageHeight();
		paper.setSelectedIndex(-1);
		for (int i = 0; i < SIZES.length; i++)
			if (Math.abs(SIZES[i][0] - paperWidth) < 1 && Math.abs(SIZES[i][1] - paperHeight) < 1)
				paper.setSelectedIndex(i);
		(page.getOrientation() == TSPageSetupPreferenceTailor.LANDSCAPE ? landscape : portrait).setSelected(true);
		for (int i = 0; i < SIDES.length; i++)
			margins[i].setText(String.valueOf(Math.round(page.getMargin(SIDES[i]) / 0.72) / 100.0));
		(printer.isScaleByPages() ? fitTo : scaleBy).setSelected(true);
		scale.setText(String.valueOf(Math.round(printer.getScale() * 100)));
		columns.setText(String.valueOf(printer.getColumns()));
		rows.setText(String.valueOf(printer.getRows()));
		caption.setSelected(page.isDrawCaption());
		border.setSelected(printer.isDrawBorder());
		updatePageNumber();
	}

	private static double number(JTextField field, double fallback) {
		try {
			double value = Double.parseDouble(field.getText().trim());
			return value >= 0 ? value : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** Writes the shown options into target; unreadable numbers keep the values of the data shown. */
	private void apply(TSPreferenceData target) {
		TSPageSetupPreferenceTailor page = new TSPageSetupPreferenceTailor(target), old = new TSPageSetupPreferenceTailor(data);
		TSPrinterCanvasPreferenceTailor printer = new TSPrinterCanvasPreferenceTailor(target), oldPrinter = new TSPrinterCanvasPreferenceTailor(data);
		page.setPageSize(paperWidth, paperHeight);
		page.setOrientation(landscape.isSelected() ? TSPageSetupPreferenceTailor.LANDSCAPE : TSPageSetupPreferenceTailor.PORTRAIT);
		for (int i = 0; i < SIDES.length; i++)
			page.setMargin(SIDES[i], number(margins[i], old.getMargin(SIDES[i]) / 72) * 72);
		page.setDrawCaption(caption.isSelected());
		printer.setScaleByPages(fitTo.isSelected());
		printer.setScale(Math.max(0.01, number(scale, oldPrinter.getScale() * 100) / 100));
		printer.setPages(Math.max(1, (int) number(columns, oldPrinter.getColumns())), Math.max(1, (int) number(rows, oldPrinter.getRows())));
		printer.setDrawBorder(border.isSelected());
	}

	/** Shows how many pages the options chosen so far print on. */
	protected void updatePageNumber() {
		TSPreferenceData shown = new TSPreferenceData();
		apply(shown);
		TSEExportData export = new TSEExportData(canvas, shown);
		pages.setText(export.getColumns() * export.getRows() + " (" + export.getColumns() + " x " + export.getRows() + ")");
	}

	public void actionPerformed(ActionEvent e) {
		if ("OK".equals(e.getActionCommand())) {
			apply(data);
			dispose();
			return;
		}
		if ("Cancel".equals(e.getActionCommand())) {
			dispose();
			return;
		}
		if ("paper".equals(e.getActionCommand()) && paper.getSelectedIndex() >= 0) {
			paperWidth = SIZES[paper.getSelectedIndex()][0];
			paperHeight = SIZES[paper.getSelectedIndex()][1];
		}
		updatePageNumber();
	}
}
