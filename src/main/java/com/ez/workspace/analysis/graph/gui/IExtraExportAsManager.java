package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * API for exporting a graph to other file types, such as CSV.
 */
interface IExtraExportAsManager {
    
    /**
     * @return the key this manager is registered into the provider associated
     * to this one.
     */
    String getPropertiesKey();
    
    /**
     * @return the name of the file where the graph is exported into.
     */
    String getFileName();
    
    /**
     * Sets the file name of the output file.
     * 
     * @param fName String containing the new file name.
     */
    void setFileName(String fName);
    
    /**
     * Filter used by the browse dialog to limit the files it offers.
     */
    FileFilter getFileFilter();
    
    /**
     * Sets the data defining the functionality associated to this 'Export
     * As ...' manager.
     * 
     * @param data object containing the functionality of this 'Export
     * As ...' manager. The data is dependent of the 'Export As ...' manager type.
     */
    void setData(Map<String, Object> data);
    
    /**
     * Details used to list this manager in the group selector; ExportAsCSV returns the label, the
     * action key and a letter.
     */
    String[] getGroupSelectorDetails();
    
    String getActionKey();
    
    /**
     * Must be called before getFileName or setFileName, because implementations build their fields
     * here.
     */
    void createPanel(Font font, int width);
    
    JPanel getPanel();

    /**
     * Sets the ActionListener to this manager. The listener may be called
     * by the manager for some of its actions.
     * 
     * @param list ActionListener to be set.
     */
    void setActionListener(ActionListener list);
    
    /**
     * @return <code>true</code> if the export was successful.
     */
    boolean doExport(final AnalysisGraphManager graphMngr);

    /**
     * @return <code>true</code> if the file should be open in an external application,
     * once generated.
     */
    boolean isOpenFileOnExportOk();
}
