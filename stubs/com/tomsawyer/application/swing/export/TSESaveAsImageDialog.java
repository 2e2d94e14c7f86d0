// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.application.swing.export;

import com.tomsawyer.application.swing.dialog.TSEscDialog;
import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.canvas.image.TSImageCanvasPreferenceTailor;
import com.tomsawyer.canvas.rendering.TSRenderingPreferenceTailor;
import com.tomsawyer.canvas.swing.TSBaseSwingCanvas;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.TSSwingCanvasPool;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * Modal dialog saving the canvas's graph as an image file: PNG or JPEG painted through the
 * canvas, or SVG of the nodes' boxes and texts and the edges' lines.
 */
public class TSESaveAsImageDialog extends TSEscDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	public static final int JPEG_FORMAT = 1;
	public static final int PNG_FORMAT = 2;
	public static final int SVG_FORMAT = 4;
	public static final int PDF_FORMAT = 8;
	private static final int[] FORMATS = { PNG_FORMAT, JPEG_FORMAT, SVG_FORMAT, PDF_FORMAT };
	private static final String[] TYPES = { "png", "jpg", "svg", "pdf" };

	private final TSBaseCanvasInterface canvas;
	protected int flags;
	/** Extension of the chosen format. */
	protected String type;
	protected Font font = UIManager.getFont("Label.font");
	protected TSPreferenceData preferenceData = new TSPreferenceData();
	protected JTextField fileName;
	protected JComboBox fileType;
	protected JCheckBox visible;
	protected JCheckBox selected;
	protected JRadioButton actual;
	protected JRadioButton zoomLevel;
	protected JRadioButton fitInCanvas;
	protected JRadioButton custom;
	protected IntegerField width;
	protected IntegerField height;

	public TSESaveAsImageDialog(Frame frame, String title, TSSwingCanvas canvas) {
		this(frame, title, canvas, PNG_FORMAT | JPEG_FORMAT | SVG_FORMAT);
	}

	public TSESaveAsImageDialog(Frame frame, String title, TSSwingCanvas canvas, int flags) {
		this(frame, title, (TSBaseCanvasInterface) canvas, flags);
	}

	/** A pool hands on no canvas, so such a dialog has nothing to export. */
	public TSESaveAsImageDialog(Frame frame, String title, TSSwingCanvasPool canvasPool) {
		this(frame, title, canvasPool, PNG_FORMAT | JPEG_FORMAT | SVG_FORMAT);
	}

	public TSESaveAsImageDialog(Frame frame, String title, TSSwingCanvasPool canvasPool, int flags) {
		this(frame, title, (TSBaseCanvasInterface) null, flags);
	}

	private TSESaveAsImageDialog(Frame frame, String title, TSBaseCanvasInterface canvas, int flags) {
		super(frame, title, true);
		this.canvas = canvas;
		this.flags = flags;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (String command : new String[] { "OK", "Cancel" }) {
			JButton button = new JButton(translateText(command));
			button.setActionCommand(command);
			button.addActionListener(this);
			buttons.add(button);
		}
		getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton((JButton) buttons.getComponent(0));
		pack();
		setLocationRelativeTo(frame);
	}

	public TSBaseCanvasInterface getCanvas() {
		return canvas;
	}

	public JPanel createMainPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		createBorder(panel, "", 0, 6, 5, 5);
		for (JPanel part : new JPanel[] { createImagePanel(), createImageContent(), createImageSize() }) {
			part.setAlignmentX(LEFT_ALIGNMENT);
			panel.add(part);
		}
		return panel;
	}

	/** File name, browse button and format. */
	public JPanel createImagePanel() {
		fileType = new JComboBox();
		for (int i = 0; i < FORMATS.length; i++)
			if ((flags & FORMATS[i]) != 0)
				fileType.addItem(new Filter(TYPES[i]));
		type = fileType.getItemCount() == 0 ? "png" : ((Filter) fileType.getItemAt(0)).extension;
		fileType.setActionCommand("fileType");
		fileType.addActionListener(this);
		fileName = new JTextField(System.getProperty("user.home") + File.separator + "Untitled." + type, 30);
		JButton browse = new JButton(translateText("Browse..."));
		browse.setActionCommand("browse");
		browse.addActionListener(this);
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(row(new JLabel(translateText("File Name:")), fileName, browse));
		panel.add(row(new JLabel(translateText("File Type:")), fileType));
		return panel;
	}

	/** Whether only the visible area and only the selected objects are exported. */
	public JPanel createImageContent() {
		visible = new JCheckBox(translateText("Visible area only"));
		selected = new JCheckBox(translateText("Selected objects only"));
		JPanel panel = row(visible, selected);
		createBorder(panel, translateText("Content"), 0, 6, 5, 5);
		return panel;
	}

	/** Scale: actual size, the canvas's zoom level, the canvas's size, or a custom size in pixels. */
	public JPanel createImageSize() {
		ButtonGroup group = new ButtonGroup();
		actual = createRadioButton(translateText("Actual size"), "actual", 'a');
		zoomLevel = createRadioButton(translateText("Current zoom level"), "zoomLevel", 'z');
		fitInCanvas = createRadioButton(translateText("Fit in canvas"), "fitInCanvas", 'f');
		custom = createRadioButton(translateText("Custom size:"), "custom", 'c');
		for (JRadioButton button : new JRadioButton[] { actual, zoomLevel, fitInCanvas, custom })
			group.add(button);
		actual.setSelected(true);
		width = new IntegerField();
		height = new IntegerField();
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(row(actual, zoomLevel, fitInCanvas));
		panel.add(row(custom, width, new JLabel("x"), height));
		createBorder(panel, translateText("Size"), 0, 6, 5, 5);
		return panel;
	}

	private static JPanel row(Component... components) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (Component c : components)
			row.add(c);
		row.setAlignmentX(LEFT_ALIGNMENT);
		return row;
	}

	/** A titled border (none for an empty label) around the given empty margins. */
	public void createBorder(JPanel panel, String label, int top, int left, int bottom, int right) {
		if (label == null || label.isEmpty())
			panel.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
		else
			panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(label), BorderFactory.createEmptyBorder(top, left, bottom, right)));
	}

	public JRadioButton createRadioButton(String text, String command, char mnemonic) {
		JRadioButton button = new JRadioButton(text);
		button.setActionCommand(command);
		button.setMnemonic(mnemonic);
		button.addActionListener(this);
		return button;
	}

	/** The text shown for a label; subclasses look it up. */
	public String translateText(String key) {
		return key;
	}

	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		if ("OK".equals(command)) {
			if (onOK())
				dispose();
		}
		else if ("Cancel".equals(command))
			dispose();
		else if ("browse".equals(command))
			onBrowse();
		else if ("fileType".equals(command) && fileType.getSelectedItem() != null) {
			type = ((Filter) fileType.getSelectedItem()).extension;
			String name = fileName.getText();
			int dot = name.lastIndexOf('.');
			fileName.setText((dot > Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) ? name.substring(0, dot) : name) + "." + type);
		}
	}

	public void onBrowse() {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(fileName.getText()));
		if (fileType.getSelectedItem() != null)
			chooser.setFileFilter((FileFilter) fileType.getSelectedItem());
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			String path = chooser.getSelectedFile().getPath();
			fileName.setText(path.lastIndexOf('.') > path.lastIndexOf(File.separatorChar) ? path : path + "." + type);
		}
	}

	/** Writes the file; false when the name is empty, overwriting is refused or writing fails. */
	public boolean onOK() {
		String name = fileName.getText().trim();
		if (name.isEmpty()) {
			JOptionPane.showMessageDialog(this, translateText("Enter a valid file name."), translateText("File Name Not Specified"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		File file = new File(name);
		if (file.exists() && JOptionPane.showConfirmDialog(this, name + translateText("%X% already exists.\nDo you want to replace it?"), translateText("Overwrite Confirmation"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return false;
		try {
			TSImageCanvasPreferenceTailor tailor = new TSImageCanvasPreferenceTailor(new TSPreferenceData());
			TSRenderingPreferenceTailor rendering = new TSRenderingPreferenceTailor(tailor.getPreferenceData());
			rendering.setDrawSelectionState(false);
			rendering.setDrawSelectedOnly(selected.isSelected());
			if (visible.isSelected()) {
				tailor.setExportOnlyInBounds();
				tailor.setExportBounds(canvas.getWorldBounds());
			}
			if (selected.isSelected())
				tailor.setExportSelectedOnly();
			if (actual.isSelected() || zoomLevel.isSelected()) {
				tailor.setScaleByZoomLevel();
				tailor.setScalingZoomLevel(actual.isSelected() ? 1 : canvas.getZoomLevel());
			}
			else {
				tailor.setWidth(fitInCanvas.isSelected() ? canvas.getWidth() : width.getTextAsInteger());
				tailor.setHeight(fitInCanvas.isSelected() ? canvas.getHeight() : height.getTextAsInteger());
			}
			if ("svg".equalsIgnoreCase(type))
				writeSVG(tailor, file);
			else if (!ImageIO.write(tailor.paintImage(canvas, "png".equalsIgnoreCase(type) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB), type, file))
				throw new IllegalArgumentException(type);
			return true;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, translateText("Cannot write the file.") + "\n" + e, getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	private void writeSVG(TSImageCanvasPreferenceTailor tailor, File file) throws IOException {
		AffineTransform t = new AffineTransform();
		Dimension size = tailor.layout(canvas, t);
		StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%d\" height=\"%d\">\n"
			+ "<rect width=\"100%%\" height=\"100%%\" fill=\"white\"/>\n<g transform=\"matrix(%f 0 0 %f %f %f)\" font-family=\"sans-serif\" font-size=\"12\" text-anchor=\"middle\">\n",
			size.width, size.height, t.getScaleX(), t.getScaleY(), t.getTranslateX(), t.getTranslateY()));
		TSEGraph graph = canvas.getGraphManager().getMainDisplayGraph();
		if (graph != null) {
			svg(s, graph, (TSBaseSwingCanvas) canvas);
			for (TSEEdge e : ((TSBaseSwingCanvas) canvas).intergraphEdges())
				line(s, e);
		}
		Files.writeString(file.toPath(), s.append("</g>\n</svg>\n"));
	}

	/** An edge as a line between the borders of its nodes. */
	private static void line(StringBuilder s, TSEEdge e) {
		TSENode a = (TSENode) e.getSourceNode(), b = (TSENode) e.getTargetNode();
		Point2D p = TSBaseSwingCanvas.border(a, b.getCenterX(), b.getCenterY()), q = TSBaseSwingCanvas.border(b, a.getCenterX(), a.getCenterY());
		s.append(String.format(Locale.ROOT, "<line x1=\"%.2f\" y1=\"%.2f\" x2=\"%.2f\" y2=\"%.2f\" stroke=\"gray\"/>\n", p.getX(), p.getY(), q.getX(), q.getY()));
	}

	/** Edges drawn on the canvas, then nodes, each expanded node followed by its child graph. */
	private static void svg(StringBuilder s, TSEGraph graph, TSBaseSwingCanvas canvas) {
		for (TSEEdge e : canvas.shownEdges(graph))
			line(s, e);
		for (Object o : graph.nodes()) {
			TSENode n = (TSENode) o;
			s.append(String.format(Locale.ROOT, "<rect x=\"%.2f\" y=\"%.2f\" width=\"%.2f\" height=\"%.2f\" fill=\"white\" stroke=\"black\"/>\n", n.getLeft(), n.getTop(), n.getWidth(), n.getHeight()));
			String[] lines = n.getText() == null ? new String[0] : n.getText().split("\n");
			boolean nested = n.isExpanded() && n.getChildGraph() != null;
			double y = nested ? n.getTop() + 4 : n.getCenterY() - 7 * lines.length;
			for (int i = 0; i < lines.length; i++)
				s.append(String.format(Locale.ROOT, "<text x=\"%.2f\" y=\"%.2f\">%s</text>\n", n.getCenterX(), y + 14 * i + 11,
					lines[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")));
			if (nested)
				svg(s, (TSEGraph) n.getChildGraph(), canvas);
		}
	}

	/** A text field read as a whole number. */
	public static class IntegerField extends JTextField {
		private static final long serialVersionUID = 1L;

		IntegerField() {
			super(5);
		}

		public int getTextAsInteger() {
			return Integer.parseInt(getText().trim());
		}
	}

	private static class Filter extends FileFilter {
		final String extension;

		Filter(String extension) {
			this.extension = extension;
		}

		public boolean accept(File f) {
			return f.isDirectory() || f.getName().toLowerCase(Locale.ROOT).endsWith("." + extension);
		}

		public String getDescription() {
			return extension.toUpperCase(Locale.ROOT) + " (*." + extension + ")";
		}

		public String toString() {
			return getDescription();
		}
	}
}
