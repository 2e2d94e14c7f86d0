/*
 * Provides the CSV choice of the graph export feature: a Swing panel with an output path field and
 * a browse button, plus the step that writes the file. createPanel must run before getFileName,
 * setFileName or doExport, because those read the fileText field it assigns. doExport reads the
 * path from that field and hands it to one of three EZExportGraphUtils writers, chosen from the
 * graph manager's attributes.
 */
package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Implements the export to CSV File feature.
 */
public class ExportAsCSV extends AbstractExportManager {
    
    /** copyright info*/
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "Â© Copyright Example Vendor Inc. 2003, 2018.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" + //$NON-NLS-1$
    "\n"; //$NON-NLS-1$

    /** Text field for the file name */
    JTextField fileText = null;
    
    @Override
    public String getActionKey() {
        return "exp_csv"; //$NON-NLS-1$
    }
    
    @Override
    public String[] getGroupSelectorDetails() {
        // Three entries: the localized display name, the same key getActionKey returns, and a
        // one-letter string.
        return new String[] {
                Messages.getString(ExportAsCSV.class, "exportAsCsv"), getActionKey(), "C" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
    }

    @Override
    public void createPanel(Font font, int width) {
        // Stores the built panel in the panel field inherited from AbstractExportManager.
        panel = createCSVPanel(font, width);
    }

    private JPanel createCSVPanel(Font font, int width) {
        JPanel csvPanel = new JPanel();
        createBorder(csvPanel, "", 0, 6, 5, 5, font); //$NON-NLS-1$
        csvPanel.setLayout(new BoxLayout(csvPanel, BoxLayout.Y_AXIS));
        // 1- Filename box
        JLabel fileNameLabel = createLabel("File_Name:", font); //$NON-NLS-1$
        // Until this runs fileText is null, so getFileName or setFileName called before
        // createPanel would throw NullPointerException.
        fileText = new JTextField();
        // Default path is the user's home directory plus Untitled.csv, for example
        // /home/u/Untitled.csv when the home is /home/u.
        String path = System.getProperty("user.home") + File.separator + "Untitled.csv"; //$NON-NLS-1$ //$NON-NLS-2$
        fileText.setText(path);
        // Width comes from the caller while height keeps the field's own preferred value; setting
        // the maximum to the same size stops BoxLayout from stretching the field.
        fileText.setPreferredSize(new Dimension(width, (int) fileText.getPreferredSize().getHeight()));
        fileText.setMaximumSize(fileText.getPreferredSize());
        fileNameLabel.setDisplayedMnemonic('f');
        fileNameLabel.setLabelFor(fileText);
        // 2- browse button        
        final JButton browseButton = createButton(Messages.getString(ExportAsCSV.class, "browse.button"), "browse", 'b'); //$NON-NLS-1$ //$NON-NLS-2$
        browseButton.setFont(font);
        browseButton.setMaximumSize(new Dimension(40, 35));
        // 3- Put all in a container
        JPanel buttonRow = new JPanel();
        buttonRow.setLayout(new BoxLayout(buttonRow, BoxLayout.X_AXIS));
        // Centering all three on the Y axis lines up the label, field and button inside the
        // horizontal row.
        fileNameLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
        fileText.setAlignmentY(Component.CENTER_ALIGNMENT);
        browseButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        buttonRow.add(fileNameLabel);
        buttonRow.add(Box.createRigidArea(new Dimension(9, 0)));
        buttonRow.add(fileText);
        buttonRow.add(Box.createRigidArea(new Dimension(9, 0)));
        // The glue takes any extra row width, so the browse button stays at the right end.
        buttonRow.add(Box.createHorizontalGlue());
        buttonRow.add(browseButton);
        // Left alignment lines the row up with the left edge of the vertical panel.
        buttonRow.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Add all to the original container
        csvPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        csvPanel.add(buttonRow);

        return csvPanel;
    }
    
    @Override
    public String getFileName() {
        return fileText.getText();
    }
    
    @Override
    public void setFileName(String fName) {
        fileText.setText(fName);
    }
    
    @Override
    public FileFilter getFileFilter() {
        // Accepts directories and files ending in csv, which lets the browse dialog show only
        // matching files.
        return new FileNameExtensionFilter
                (Messages.getString(ExportAsCSV.class, "extensionFilter.text"), "csv"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    @Override
    public boolean doExport(final AnalysisGraphManager graphMngr) {
        return generateCSVFile(graphMngr);
    }
        
    /**
     * Produces the CSV file on the disk, having the full qualifier passed by user.
     * 
     * @param graphMngr
     */
    private boolean generateCSVFile(AnalysisGraphManager graphMngr) {
        // Starts true, so when the manager has no main display graph nothing is written and the
        // export still reports success.
        boolean isExportOk = true;
        final TSEGraph graph = graphMngr.getMainDisplayGraph();
        if (graph != null) {
            // nodes() returns a raw List, hence the unchecked cast; only the non-cross branch uses
            // the list.
            @SuppressWarnings("unchecked")
            final List<TSENode> nodes = graph.nodes();
            // Cross-analysis graphs are detected by a non-null attribute value, while the server
            // variant is picked by the mere presence of isCrossSrv, not by its value.
            if (graphMngr.getAttributeValue("IS_CROSS_ANALYSIS_GRAPH") != null) { //$NON-NLS-1$
                if (graphMngr.hasAttribute("isCrossSrv")) { //$NON-NLS-1$
                    isExportOk = EZExportGraphUtils.generateCSVFileForCrossSrvMainframe(getFileName(), graphMngr);
                } else {
                    isExportOk = EZExportGraphUtils.generateCSVFileForCrossMainframe(getFileName(), graphMngr);
                }
            } else {
                // Every other graph goes to the generic writer, which also receives the node list.
                isExportOk = EZExportGraphUtils.generateCSVFileForPrgCg(getFileName(), graphMngr, nodes);
            }
        }
        return isExportOk;
    }
}
