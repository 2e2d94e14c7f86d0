/*
 * Exports the graph on a canvas as an image, as a one-page PDF, or through pluggable extra
 * exporters whose classes are listed in a graph manager attribute. createMainPanel loads the extra
 * exporters and, when any load, builds radio buttons whose events reach actionPerformed, which
 * switches actionKey and enables the matching panel. onOK records the file name and schedules a
 * background job that runs the chosen export, then sets exportDone and notifies every thread
 * waiting on the wait object. PDF export renders the graph to a temporary PNG and places that
 * image on a page of the same size. SVG exports can also get a second copy with clip-path
 * references stripped from line elements.
 */
package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.model.Utils;
import com.ez.workspace.preferences.PreferenceUtils;
import com.ez.workspace.ui.internal.Messages;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;
import com.tomsawyer.application.swing.export.TSESaveAsImageDialog;
import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.canvas.image.TSImageCanvasPreferenceTailor;
import com.tomsawyer.canvas.image.png.TSPNGImageCanvas;
import com.tomsawyer.canvas.image.png.TSPNGImageCanvasPreferenceTailor;
import com.tomsawyer.canvas.rendering.TSRenderingPreferenceTailor;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.TSSwingCanvasPool;
import com.tomsawyer.util.TSSystem;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EZExportGraphDialog extends TSESaveAsImageDialog {
	private static final long serialVersionUID = -6833309489149554822L;
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n" + "5737-B16\n" + "Â© Copyright Acme Software 2003, 2018, 2022.\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	
	private static final Logger L = LoggerFactory.getLogger(EZExportGraphDialog.class);
	
	/**
	 * Keys of the settings map that exportPdf fills and setupOptions reads; the visible, actual,
	 * zoom, fit and selected entries hold the dialog's controls themselves, and width and height
	 * hold Integers.
	 */
	public static final String HEIGHT_KEY = "height";
	public static final String WIDTH_KEY = "width";
	public static final String SELECTED_KEY = "selected";
	public static final String FIT_IN_CANVAS_KEY = "fitInCanvas";
	public static final String ZOOM_LEVEL_KEY = "zoomLevel";
	public static final String ACTUAL_KEY = "actual";
	public static final String VISIBLE_KEY = "visible";
	
	/**
	 * Action command of the image radio button; actionKey holds either this or an extra exporter's
	 * action key, and getFileName, setFileName, onBrowse and the job all branch on it.
	 */
	private static final String IMG_ACTIONKEY = "exp_img";
	private boolean isExportOk = false;
	/**
	 * Reset to true at the start of each job run; only the extra exporter branch can turn it off.
	 */
	private boolean openFileOnExportOk = true;
	private String exportFile = null;
	/**
	 * Keeps the image type while an extra exporter is selected, because type is set to "csv" then
	 * and must be put back when image export is chosen again.
	 */
	private String imgType;
	private String actionKey = IMG_ACTIONKEY;
	
	JPanel imgExportPanel;
	/**
	 * One job per dialog, scheduled by onOK; its run reports completion through objToWait and
	 * exportDone.
	 */
	Job job = new ProgressJob();
	/**
	 * The constructor taking a wait object replaces this monitor, so a caller can wait on its own
	 * object until exportDone turns true.
	 */
	private Object objToWait = new Object();
	private boolean exportDone = false;
	
	boolean okPressed = false;
	
	/**
	 * Maps each extra exporter's action key to its manager; it is created and filled by
	 * configureExtraExport, which createMainPanel calls.
	 */
	private Map<String,IExtraExportAsManager> extraExport;
	
	public EZExportGraphDialog(Frame frame, String title, TSSwingCanvas canvas, int flags, Object waitObject ) {
		super(frame, title, canvas, flags);
		this.objToWait = waitObject;
		
		// Empty size fields get 100 so that exportPdf's getTextAsInteger calls have a number to
		// read.
		if (width.getText().trim().isEmpty())
			width.setText("100");
		if (height.getText().trim().isEmpty())
			height.setText("100");
	}
	
	/**
	 * In image mode the name comes from the dialog's own field; otherwise the selected extra
	 * exporter supplies it.
	 */
	private String getFileName() {
		String fName = null;
		if (actionKey.equals(IMG_ACTIONKEY))
			fName = fileName.getText();
		else {
			IExtraExportAsManager m = extraExport.get(actionKey);
			
			fName = m.getFileName();
		}
		
		return fName;
	}
	
	private void setFileName(String fName) {
		if (actionKey.equals(IMG_ACTIONKEY))
			fileName.setText(fName);
		else {
			IExtraExportAsManager m = extraExport.get(actionKey);
			
			m.setFileName(fName);
		}
	}
	
	/**
	 * Image mode gets the chosen file type and a guaranteed extension: "graph" with type png
	 * becomes "graph.png", "graph.v1" becomes "graph.v1.png" since v1 is not a known extension,
	 * and "out.PDF" stays as is because the test ignores case. Extra exporters keep the chosen
	 * path unchanged but get their own file filter.
	 */
	public void onBrowse() {
		  JFileChooser chooser = new JFileChooser();
			  
		  String selectedFileName = getFileName();
		
		  if (selectedFileName != null)
			  chooser.setSelectedFile(new File(selectedFileName));

		  if (!actionKey.equals(IMG_ACTIONKEY)) {
			  IExtraExportAsManager m = extraExport.get(actionKey);
			  
			  FileFilter filter = m.getFileFilter();
		
			  chooser.setFileFilter(filter);
		  }
 
		  chooser.setApproveButtonText(translateText("OK"));

		  // An open dialog is used for choosing the target, with its approve button relabelled
		  // through translateText.
		  int result = chooser.showOpenDialog(null);
		  if (result == JFileChooser.APPROVE_OPTION)
		  {
		    File file = chooser.getSelectedFile();
		    if (file != null)
		    {
		      String path = file.getPath();

		      if (actionKey.equals(IMG_ACTIONKEY)) {
			      fileType.setSelectedItem(chooser.getFileFilter());
			      if (path.lastIndexOf(".") > 0)
			      {
			        String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
			
			        if (!extension.equalsIgnoreCase("gif") && !extension.equalsIgnoreCase("jpg") && !extension.equalsIgnoreCase("jpeg") && !extension.equalsIgnoreCase("svg") && !extension.equalsIgnoreCase("png") && !extension.equalsIgnoreCase("pdf"))
			        {
			          path = path.concat("." + type);
			        }
			      }
			      else
			      {
			        path = path.concat("." + type);
			      }
		      }
		      setFileName(path);
		    }
		  }
	}

	public EZExportGraphDialog(Frame frame, String title, TSSwingCanvas canvas, int flags) {
		super(frame, title, canvas, flags);
	}

	public EZExportGraphDialog(Frame frame, String title, TSSwingCanvas canvas) {
		super(frame, title, canvas);
	}
	
	/**
	 * Each listed class is created through its no-argument constructor, handed the map stored
	 * under its properties key, and given this dialog as action listener so its controls report to
	 * actionPerformed. A class that fails is logged at debug level and skipped; two exporters with
	 * the same action key leave only the later one in the map.
	 */
	private void configureExtraExport() {
		if (extraExport == null)
			extraExport = new HashMap<String, IExtraExportAsManager>();

		List<Class> classes = new ArrayList<>();
		
		// A missing attribute leaves the list empty, so the stock panel is used.
		List<Class> implementors = (List<Class>)this.getCanvas().getGraphManager().getAttributeValue("extraExportListImplementors");
		
		if (implementors != null)
			classes.addAll(implementors);
		
		for (Class c : classes) {
			try {
				IExtraExportAsManager m = (IExtraExportAsManager)c.newInstance();

				String propKey = m.getPropertiesKey();
				
				if (propKey != null) {
					Map<String,Object> data = (Map<String,Object>)this.getCanvas().getGraphManager().getAttributeValue(propKey);
					
					if (data != null)
						m.setData(data);
				}
				m.setActionListener(this);
				
				this.extraExport.put(m.getActionKey(), m);
			} catch (Exception e) {
				L.debug("could not instantiate {}", c.getName(), e);
			}
		}
	}
	
	@Override
	public JPanel createMainPanel() {
		JPanel mainPanel = null;
		
		configureExtraExport();
		
		// The custom layout with radio buttons is built only when at least one extra exporter
		// loaded; otherwise the stock panel is used. Each extra button and panel takes the next
		// two grid rows, from row 2 on.
		if (extraExport.size() > 0) {
			mainPanel = new JPanel();
			GridBagConstraints compConstraint = new GridBagConstraints();   
			GridBagLayout gridbag = new GridBagLayout();                                
			    
			compConstraint.fill = GridBagConstraints.BOTH;         
			gridbag.setConstraints(mainPanel, compConstraint);
			mainPanel.setLayout(gridbag);
		
			imgExportPanel = createImgPanel();
			
			ButtonGroup buttonGroup = new ButtonGroup();

			JRadioButton imgExportButton = createRadioButton(
					translateText("Export_as_Image"),
					IMG_ACTIONKEY, 'I');
			// Image export is the preselected choice, which is why every extra panel is disabled
			// below and actionKey is reset at the end.
			imgExportButton.setSelected(true);
			
			buttonGroup.add(imgExportButton);
			
			compConstraint.gridx = 0;
			compConstraint.gridy = 0;
			compConstraint.anchor = GridBagConstraints.FIRST_LINE_START;
			compConstraint.weightx = 0.5;
			compConstraint.weighty = 0.5;
			gridbag.setConstraints(imgExportButton, compConstraint);
			mainPanel.add(imgExportButton);
			
			compConstraint.gridx = 0;
			compConstraint.gridy = 1;
			gridbag.setConstraints(imgExportPanel, compConstraint);
			mainPanel.add(imgExportPanel);

			int row = 2;
			// Rows follow the HashMap's iteration order, not the order of the implementor list.
			for (IExtraExportAsManager m : extraExport.values()) {
				
				// Entries are label, action command and mnemonic; the command must equal the
				// manager's getActionKey, since actionPerformed only reacts to commands found
				// among the map keys.
				String[] groupDetails = m.getGroupSelectorDetails();
				// Extra panels are sized from the preferred width of the file type combo so they
				// line up with the image controls.
				m.createPanel(font, (int) fileType.getPreferredSize().getWidth());
				
				JPanel extraPanel = m.getPanel();
				
				JRadioButton button = createRadioButton(
						groupDetails[0],
						groupDetails[1],
						groupDetails[2].charAt(0));
				buttonGroup.add(button);
				
				compConstraint.gridx = 0;
				compConstraint.gridy = row++;
				gridbag.setConstraints(button, compConstraint);
				mainPanel.add(button);
				
				compConstraint.gridx = 0;
				compConstraint.gridy = row++;
				gridbag.setConstraints(extraPanel, compConstraint);
				mainPanel.add(extraPanel);
				enableComponents(extraPanel, false);
			}
		} else
			mainPanel = super.createMainPanel();
		
		this.actionKey = IMG_ACTIONKEY;
		
		return mainPanel;
	}
	
	/**
	 * Stacks the inherited image options, content and size panels vertically, all left aligned.
	 */
	private JPanel createImgPanel() {
		JPanel imgPanel = new JPanel();

		imgPanel.setLayout(new BoxLayout(imgPanel, BoxLayout.Y_AXIS));

		createBorder(imgPanel, "", 0, 6, 5, 5);
		
		JPanel imageOptionsPanel = createImagePanel();
		JPanel contentPanel = createImageContent();
		JPanel sizePanel = createImageSize();
		
		imageOptionsPanel.setAlignmentX(LEFT_ALIGNMENT);
		contentPanel.setAlignmentX(LEFT_ALIGNMENT);
		sizePanel.setAlignmentX(LEFT_ALIGNMENT);
		
		imgPanel.add(imageOptionsPanel);
		imgPanel.add(contentPanel);
		imgPanel.add(sizePanel);

		return imgPanel;
	}
	
	public EZExportGraphDialog(Frame frame, String title, TSSwingCanvasPool canvasPool, int flags) {
		super(frame, title, canvasPool, flags);
	}

	public EZExportGraphDialog(Frame frame, String title, TSSwingCanvasPool canvasPool) {
		super(frame, title, canvasPool);
	}

	/**
	 * Only the descendants change state, not the container itself; the recursion reaches nested
	 * panels, and a null container is ignored.
	 */
	private void enableComponents(Container container, boolean enable) {
		if (container == null) return;
	    Component[] components = container.getComponents();
	    for (Component component : components) {
	        component.setEnabled(enable);
	        if (component instanceof Container) {
	            enableComponents((Container)component, enable);
	        }
	    }
	}	
	
	public boolean isExportOk() {
		return isExportOk;
	}
	public boolean isOpenFileOnExportOk() {
		return openFileOnExportOk;
	}
	public void setOpenFileOnExportOk(boolean openFileOnExportOk) {
		this.openFileOnExportOk = openFileOnExportOk;
	}
	public String getExportFile() {
		return exportFile;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The superclass handles its own commands first; the radio commands are then matched here.
		super.actionPerformed(event);
		
		String actionCommand = event.getActionCommand();

		if (actionCommand.equals(IMG_ACTIONKEY)) {
			enableComponents(imgExportPanel, true);
			
			for (IExtraExportAsManager m : extraExport.values()) 
				enableComponents(m.getPanel(), false);
			
			if (imgType != null)
				type = imgType;
			this.actionKey = actionCommand;
		}
		else if (this.extraExport.keySet().contains(actionCommand)) {
			enableComponents(imgExportPanel, false);
			// Example: with type "svg", choosing an extra exporter stores "svg" here and sets type
			// to "csv"; choosing image again restores "svg".
			imgType = type;
			
			for (IExtraExportAsManager m : extraExport.values())
				if (m.getActionKey().equals(actionCommand)){
					enableComponents(m.getPanel(), true);
					type = "csv";
				}
				else
					enableComponents(m.getPanel(), false);
			
			this.actionKey = actionCommand;
		}
	}

	/**
	 * Returns at once; the export runs in the job a second later, so isExportOk and the written
	 * file are only meaningful once exportDone is set.
	 */
	@Override
	public boolean onOK() {
		this.okPressed = true;
		// The file name is captured now, from whichever mode is active, and checks and the SVG
		// copy read it later.
		this.exportFile = getFileName();
		
		job.schedule(1000);
		
		return true;
	}

	
	private class ProgressJob extends Job {

		public ProgressJob() {
			super(Messages.getString(EZExportGraphDialog.class, "exportJob.name"));
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			monitor.beginTask(Messages.getString(EZExportGraphDialog.class, "exportJob.name"), IProgressMonitor.UNKNOWN);
			
			// Extra exporters take precedence over the type check, so the "csv" type set for them
			// never reaches the image branch.
			setOpenFileOnExportOk(true);
			
			// A non-image action key runs the selected extra exporter only, after checks().
			if (extraExport.keySet().contains(actionKey)) {
				for (IExtraExportAsManager m : extraExport.values()) {
					// Only the selected exporter runs, and only after the file checks pass.
					if (m.getActionKey().equals(actionKey) && checks()) {
						isExportOk = m.doExport((AnalysisGraphManager)(getCanvas().getGraphManager()));
						setOpenFileOnExportOk(m.isOpenFileOnExportOk());
					}
				}
			}
			else if (EZExportGraphDialog.this.type.equalsIgnoreCase("pdf")) {
				if (checks())
					isExportOk = exportPdf();
			}
			else {
				// All other types go through the superclass's OK handling, whose result becomes
				// isExportOk.
				isExportOk = EZExportGraphDialog.super.onOK();
				
				// The extra SVG copy is made only when the dialog flags allow SVG and svg is the
				// chosen type.
				if ((flags & SVG_FORMAT) != 0)
					if (type.equalsIgnoreCase("svg")) 
						generateAdditionalSVG();

			}
			monitor.done();
			
			// Threads waiting on objToWait are woken after every export branch, whether it
			// succeeded or not; exportDone tells a thread that comes to wait later that it is over.
			// A dialog built without a wait object notifies one of its own.
			synchronized (objToWait) {
				exportDone = true;
				L.trace("before notify on obj");
				objToWait.notifyAll();
				L.trace("after notify on obj");
			}
			
			L.trace("end, beg {}", Thread.currentThread());
			return Status.OK_STATUS;
		}
		
	}
	
	/**
	 * Rejects an empty name, an existing directory and a missing parent folder, and asks before
	 * replacing an existing file. A bare relative name such as "report.pdf" has no parent file, so
	 * it is refused as impossible to create.
	 */
	private boolean checks() {
		// The checks may show dialogs, so off the Swing event thread they run on it.
		if (!SwingUtilities.isEventDispatchThread()) {
			final boolean[] result = { false };
			try {
				// The job thread blocks while the same method runs on the event thread; the
				// one-element array carries the answer out of the lambda, and an interruption or
				// failure leaves it false.
				SwingUtilities.invokeAndWait(() -> result[0] = checks());
			} catch (InterruptedException | InvocationTargetException e) {
				L.error("error at checking the export file", e);
			}
			return result[0];
		}
		boolean checks = true;
		File file = new File(getExportFile());

		if(getExportFile().trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, translateText("Enter_a_valid_file_name."), translateText("File_Name_Not_Specified"), JOptionPane.ERROR_MESSAGE);

			return false;
		}
		
		if (file.exists())
		{
			if (file.isDirectory())
			{
				JOptionPane.showMessageDialog(this, translateText("Cannot_overwrite_a_directory."), translateText("Invalid_File_Name"), JOptionPane.ERROR_MESSAGE);

				return false;
			}

			checks = (JOptionPane.showConfirmDialog(this, getExportFile() + translateText("%X%_already_exists.\nDo_you_want_to_replace_it?"), translateText("Overwrite_Confirmation"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
		}
		else
		{
			if ((file.getParentFile() == null) || (!file.getParentFile().exists()))
			{
				Object message = TSSystem.replace(translateText("Cannot_create_file_%X%."), "%X%", getExportFile());

				JOptionPane.showMessageDialog(this, message, translateText("Invalid_File_Name"), JOptionPane.ERROR_MESSAGE);

				return false;
			}
		}
		return checks;
	}
	/**
	 * Passes the live controls rather than their states, because setupOptions reads isSelected
	 * from them when the PNG is set up.
	 */
	boolean exportPdf() {
		Map<String,Object> buttons = new HashMap<>();
		
		buttons.put(VISIBLE_KEY, this.visible);
		buttons.put(ACTUAL_KEY, this.actual);
		buttons.put(ZOOM_LEVEL_KEY, this.zoomLevel);
		buttons.put(FIT_IN_CANVAS_KEY, this.fitInCanvas);
		buttons.put(SELECTED_KEY, this.selected);
		
		buttons.put(WIDTH_KEY, this.width.getTextAsInteger());
		buttons.put(HEIGHT_KEY, this.height.getTextAsInteger());
		
		// No export file and clean set to false, so a failed PDF is not deleted by exportToPdf.
		return exportToPdf(getCanvas(), getCanvas().getGraphManager(), preferenceData, buttons, this.fileName.getText(), null, false);
	}
	/**
	 * Static so it can run without a dialog; fileName wins over exportFile, and with neither an
	 * exception is thrown. Returns false after any logged failure instead of throwing.
	 */
	public static boolean exportToPdf(TSBaseCanvasInterface canvas, TSEGraphManager graphManager, TSPreferenceData prefData, Map<String,Object> buttons, String fileName, File exportFile, boolean clean) {
		if (fileName == null && exportFile == null)
			throw new RuntimeException("Please specify name of the file to be exported!");
		
		boolean errorOccurred = false;

		boolean result = true;
		if (fileName == null)
			fileName = exportFile.getAbsolutePath();
		
        File imgFile = null;
        FileOutputStream imgFileStream = null;
        FileOutputStream pdfFileStream = null;

        try {
			imgFile = File.createTempFile("graphExport", ".png");
        	
            imgFileStream = new FileOutputStream(imgFile);

    		TSPNGImageCanvasPreferenceTailor prefTailor = new TSPNGImageCanvasPreferenceTailor(prefData);

    		// The tailor writes the options into prefData, which the PNG canvas receives next, so
    		// this call must come before painting.
    		setupOptions(prefTailor, canvas, buttons);

    		TSPNGImageCanvas pngCanvas = new TSPNGImageCanvas(graphManager, imgFileStream);
    		
            pngCanvas.setDisplayCanvas(canvas);
            pngCanvas.setPreferenceData(prefData);
            pngCanvas.paint();

            // The stream is closed before ImageIO reads the file back, so the whole PNG is on
            // disk.
            imgFileStream.close();

 			BufferedImage bimg = ImageIO.read(imgFile);
        	Document document = new Document();

        	// Page size equals the image size with no border or margins, so an 800 by 600 pixel
        	// image fills an 800 by 600 page exactly.
        	com.lowagie.text.Rectangle pageSize = new com.lowagie.text.Rectangle(bimg.getWidth(), bimg.getHeight());

        	pageSize.setBorder(0);
		
        	document.setPageSize(pageSize);
        	document.setMargins(0,0,0,0);
		
        	pdfFileStream = new FileOutputStream(fileName);
        	try {
			
        		PdfWriter.getInstance(document, pdfFileStream);
			
        		document.open();
        		Image image1 = Image.getInstance(bimg, Color.BLUE);
			
        		document.add(image1);
			
        	}
        	catch (Throwable e) {
        		// The inner failure is recorded but not rethrown, so the document still closes and
        		// the streams are still handled below.
        		L.error("exception on generating pdf", e);
        		errorOccurred = true;
        		result = false;
        	}
        	finally {
        		if (document != null) 
        			document.close();
        	}
        }
		catch (FileNotFoundException ex) {
			L.warn("File not found exception.",ex);
			result = false;
		}
        catch (OutOfMemoryError noMemErr) {
        	L.warn("Memory exceeded. File: {} not generated!", fileName,  noMemErr);
        	errorOccurred = true;
        	result = false;
        }
        catch (Throwable e) {
        	L.error("exception on generating pdf; file: {}", fileName, e);
        	errorOccurred = true;
        	result = false;
        }
        finally {
        	if (imgFile != null) {
        		try {
        			imgFileStream.close();
        		} catch (IOException e) {
        			L.error("could not close file", e);
        		}
        		// The temporary PNG is deleted whether the export succeeded or not.
        		imgFile.delete();
        	}
        }
        

        // The PDF stream is closed after the document. Only a failure that sets errorOccurred,
        // with clean on and an exportFile given, deletes the output; a FileNotFoundException sets
        // result to false but leaves the file.
        try
		{
			if (pdfFileStream != null) {
				pdfFileStream.close();
				if ((clean) && errorOccurred && exportFile != null)
					exportFile.delete();
			}
        }
		catch (IOException ex)
		{
			
			L.warn("Cannot close stream for file: {}", fileName, ex);
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Width and height from the map are set first and then overridden by the scaling choice:
	 * actual size uses zoom 1.0 and -1 sizes, current zoom uses the canvas zoom, and fit in canvas
	 * draws one page at the canvas size. Example: a 0 by 0 canvas with 100 by 100 typed gives a
	 * 100 by 100 image; any other choice keeps the typed size on one page.
	 */
	private static void setupOptions(TSImageCanvasPreferenceTailor tailor, TSBaseCanvasInterface canvas, Map<String,Object> settings) {
		Integer widthValue = (Integer)settings.get(WIDTH_KEY);
		Integer heightValue = (Integer)settings.get(HEIGHT_KEY);

	    tailor.setWidth(widthValue);
	    tailor.setHeight(heightValue);
		
		if (((JCheckBox)settings.get(VISIBLE_KEY)).isSelected())
		{
			tailor.setExportOnlyInBounds();
			tailor.setExportBounds(canvas.getWorldBounds());
		}
		else
		{
			tailor.setExportAll();
		}

		if (((JRadioButton)settings.get(ACTUAL_KEY)).isSelected())
		{
			tailor.setScaleByZoomLevel();
			tailor.setScalingZoomLevel(1.0D);
			tailor.setWidth(-1);
			tailor.setHeight(-1);
		}
		else if (((JRadioButton)settings.get(ZOOM_LEVEL_KEY)).isSelected())
		{
			tailor.setScaleByZoomLevel();
			tailor.setScalingZoomLevel(canvas.getZoomLevel());
			tailor.setWidth(-1);
			tailor.setHeight(-1);
		}
		else if (((JRadioButton)settings.get(FIT_IN_CANVAS_KEY)).isSelected())
		{
			tailor.setScaleByPages();
			tailor.setImageColumns(1);
			tailor.setImageRows(1);
			tailor.setWidth(canvas.getWidth() == 0 ? widthValue : canvas.getWidth());
			tailor.setHeight(canvas.getHeight() == 0 ? heightValue : canvas.getHeight());
		}
		else
		{
			tailor.setScaleByPages();
			tailor.setImageColumns(1);
			tailor.setImageRows(1);
		}

		// This rendering tailor edits the same preference data as the image tailor.
		TSRenderingPreferenceTailor renderingTailor = new TSRenderingPreferenceTailor(tailor.getPreferenceData());

		renderingTailor.setDrawSelectedOnly(((JCheckBox)settings.get(SELECTED_KEY)).isSelected());
		if (((JCheckBox)settings.get(SELECTED_KEY)).isSelected())
		{
			tailor.setExportSelectedOnly();
		}

		// The node and edge drawing order is copied from the on-screen canvas, while selection
		// highlighting is turned off in the export.
		boolean drawNodesBeforeEdges = new TSRenderingPreferenceTailor(canvas.getPreferenceData()).isDrawNodesBeforeEdges();
		renderingTailor.setDrawNodesBeforeEdges(drawNodesBeforeEdges);
		renderingTailor.setDrawSelectionState(false);
	}
	
	/**
	 * True once OK has been pressed, before the export has finished.
	 */
	public boolean okPressed() {
		return okPressed;
	}

	/** Whether the export started by OK has finished; read while holding the wait object. */
	public boolean isExportDone() {
		return exportDone;
	}
	
	/**
	 * Writes a copy named after the export file, with Utils.removeExtension applied and
	 * "_visio.svg" appended, reading the whole source into memory first and filtering each line
	 * through removeAllInLine.
	 */
	private void generateAdditionalSVG() {
		IPreferencesService service = Platform.getPreferencesService();
		boolean defGenerate = (boolean) PreferenceUtils.getDefaultValue("additionalSVGforVisio");
		boolean generate = service.getBoolean("com.ez.workspace", "additionalSVGforVisio", defGenerate, null);
		
		// this preference is not implemented; thus it is hard coded to true
		generate = true;
		
		if (generate && this.exportFile != null) {
			String fileName4Copy = Utils.removeExtension(exportFile);
	    	
			try {
				FileReader is = new FileReader(this.exportFile);
				BufferedReader br = new BufferedReader(is);
				
				fileName4Copy = fileName4Copy.concat("_visio.svg");
		    	String line = "";
		    	List<String> svgLines = new ArrayList<String>();
		    	
		        while ((line = br.readLine()) != null) {
		            line = removeAllInLine(line, "clip-path:url(#clipPath");
		            svgLines.add(line);
		        }
		        
		        br.close();
		        
				PrintWriter pw = new PrintWriter(fileName4Copy);
		        for (Iterator<String> it = svgLines.iterator(); it.hasNext(); ) {
		        	String svgLine = it.next();
		        	
		        	pw.println(svgLine);
		        }
				pw.close();
			}
			catch (FileNotFoundException e) {
				L.error("Cannot create SVG compatible copy for MS Visio", e);
			}
			catch (IOException e) {
				L.error("Cannot read SVG file {}", this.exportFile, e);
			}
		}
	}
	
	// removes each occurrence of text, up to the next ';' or '"', as long as it lies inside a <line> element
	private String removeAllInLine(String line, String text) {
        // Example: in <line style="stroke:red;clip-path:url(#clipPath3);" />, the cut ends at the
        // ';' after ')', leaving <line style="stroke:red;" />.
        int x = line.indexOf(text);
        
        while (x >= 0) {
            int nextCol = line.indexOf(";", x);
            int nextEndStr = line.indexOf("\"", x);
            // indexOf returns -1 when a delimiter is missing, so the other one is taken; with
            // neither, min is -1 and the next check stops the loop.
            int min = nextCol < 0 ? nextEndStr : nextEndStr < 0 ? nextCol : Math.min(nextCol, nextEndStr);
            if (x >= min)
            	break;
            String start = line.substring(0, x);
            String end = line.substring(min + 1, line.length());
            
            // The test looks for "<line " anywhere before the match; at the first match outside it
            // the loop stops and the rest of the line is left unchanged.
            if (!start.contains("<line "))
            	break;
            line = start.concat(end);
            x = line.indexOf(text);
        }
        
        return line;
    }
	
	/**
	 * Spaces become underscores before lookup, so "Export as Image" is looked up as
	 * "Export_as_Image". Numeric keys such as "100" and the empty key are returned unchanged.
	 */
	public String translateText(String key) {
		key = key.replaceAll(" ", "_");

		int isNumber = 1;
		try {
			Integer.parseInt(key);
		}
		catch (Exception e) {
			isNumber = 0;
		}

		if ((!(key.equals(""))) && (isNumber == 0))
			return getString(key);
		return key;
	} 
	
	/**
	 * A trailing colon is dropped for the lookup and the localized "Colon" text is appended, so
	 * "Width:" gives the text for "Width" plus that colon.
	 */
	public String getString(String key) {
		boolean hasColon = false;
		
		if (key.endsWith(":"))
		{
			key = key.substring(0, key.length() - 1);
			hasColon = true;
		}
		String text = Messages.getString(EZExportGraphDialog.class, key);
		return (hasColon) ? text + Messages.getString(EZExportGraphDialog.class, "Colon") : text;
	}
}
