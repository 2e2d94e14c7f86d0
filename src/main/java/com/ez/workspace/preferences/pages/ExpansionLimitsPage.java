/*
 * Preference page for the limits on graph expansion, kept in the workspace preference store.
 * createFieldEditors builds three parts: a checkbox that turns level limiting on, an indented
 * composite holding the threshold and highlight editors, and a group with the zoom levels,
 * indirect links and node-count limit. The threshold and highlight editors are enabled only while
 * the checkbox is on. initialize sets this from the stored flag, propertyChange follows the user's
 * toggling, and performDefaults uses the default flag. These calls share cgParent because
 * FieldEditor.setEnabled needs the composite each editor was created in.
 */
package com.ez.workspace.preferences.pages;

import com.ez.workspace.preferences.WorkspacePrefUtils;
import com.ez.workspace.ui.internal.Messages;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preferences that controls the limits for an user handling of the graphs.
 * The call graph generated can have a large number of nodes and relations that can be displayed 
 * automatically to the user, but then there is a limit when things are not handled anymore from end user  
 * perspective. These settings alter the behavior of the UI in handling the level of expansion of a graph.
 * 
 * 
 */

public class ExpansionLimitsPage extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage 
{
    public static final String COPYRIGHT =  "\n" + //$NON-NLS-1$
    "\n" + //$NON-NLS-1$
    "Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "Â© Copyright Northwind Labs 2003, 2018.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Northwind Labs.\n" + //$NON-NLS-1$
    "\n";   //$NON-NLS-1$

	/**
	 * Upper bound accepted by the limit fields.
	 */
	int maxLimit = 20000;

    /** The cg limit. */
    private BooleanFieldEditor   cgLimit;

    /** The callgraph levels limit. */
    private IntegerFieldEditor   callgraphLevelsLimit;

    /** The highlight at limit. */
    private BooleanFieldEditor   highlightAtLimit;

    /** The cg parent. */
    private Composite            cgParent;

    /** The font. */
    private Font                 font;


    /**
     * Instantiates a new callgraph settings page.
     */
    public ExpansionLimitsPage () {
        // GRID arranges the editors added directly to the field editor parent in aligned columns.
        super (GRID);
        // Every editor on this page loads and stores its value through the workspace preference
        // store.
        setPreferenceStore (WorkspacePrefUtils.getPreferenceStore());
        setDescription (Messages.getString(ExpansionLimitsPage.class, "page.description")); //$NON-NLS-1$
    }


    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    @Override
    public void init (IWorkbench workbench) {

    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.FieldEditorPreferencePage#initialize()
     */
    @Override
    protected void initialize () {
        // The base call loads every editor from the store first, so disabled editors still show
        // their stored values.
        super.initialize ();

        // if call graph not limiting, disable field for entry
        boolean isLimited = getPreferenceStore ().getBoolean ("callgraphLevelsLimitedPreference"); //$NON-NLS-1$
        // With limiting off, the threshold and highlight editors are greyed out but keep their
        // values.
        if (!isLimited) {
            callgraphLevelsLimit.setEnabled (false, cgParent);
            highlightAtLimit.setEnabled(false, cgParent);
        }
    }


    @Override
    protected void createFieldEditors () {
        Composite parent = getFieldEditorParent ();

        // propertyChange recognises this checkbox's events by comparing the event source with this
        // field.
        this.cgLimit = new BooleanFieldEditor ("callgraphLevelsLimitedPreference", Messages.getString(ExpansionLimitsPage.class, "analysisIsLimited.label"), parent); //$NON-NLS-1$ //$NON-NLS-2$
        addField (this.cgLimit);

        GridData lblDataSpace = new GridData (SWT.LEFT, SWT.CENTER, false, false);
        lblDataSpace.verticalIndent = 5;
        
        // A separate composite lets the two dependent editors be indented by 15 pixels and enabled
        // or disabled together.
        this.cgParent = new Composite(parent, SWT.NONE);
        GridLayout lay = new GridLayout (2, false);
        lay.marginLeft = 15;
        GridData parentGD = new GridData();
        parentGD.grabExcessHorizontalSpace = true;
        parentGD.grabExcessVerticalSpace = false;
        parentGD.verticalAlignment = GridData.BEGINNING;
        parentGD.horizontalAlignment = GridData.FILL;
        cgParent.setLayoutData(parentGD);

    	this.callgraphLevelsLimit = new IntegerFieldEditor("callgraphLimitExceed", Messages.getString(ExpansionLimitsPage.class, "analysisThreshold.label"), cgParent); //$NON-NLS-1$ //$NON-NLS-2$
    	// The range is 1 to 20000 through maxLimit. The error text is formatted with the same
    	// number, so entering 0 or 20001 shows a message naming 20000.
    	callgraphLevelsLimit.setValidRange(1, maxLimit);
    	callgraphLevelsLimit.setErrorMessage(Messages.getString(ExpansionLimitsPage.class, "graphExceed.error", new Object[] {Integer.valueOf(maxLimit)})); //$NON-NLS-1$
    	addField(callgraphLevelsLimit);
    	lblDataSpace = new GridData(SWT.LEFT, SWT.CENTER, false, false);
    	// The label gets its own left-aligned data so it does not stretch across the row.
    	callgraphLevelsLimit.getLabelControl(cgParent).setLayoutData(lblDataSpace);
    	

    	// For a default-style BooleanFieldEditor the description control is the checkbox itself;
    	// spanning two columns gives it a full row under the threshold.
    	highlightAtLimit = new BooleanFieldEditor("graphHighlightedOnlyExpandableAtLimit", Messages.getString(ExpansionLimitsPage.class, "highlightAtLimit.label"), cgParent); //$NON-NLS-1$ //$NON-NLS-2$
    	addField(highlightAtLimit);
        lblDataSpace = new GridData (SWT.LEFT, SWT.CENTER, false, false);
        lblDataSpace.verticalIndent = 5;
        lblDataSpace.horizontalSpan = 2;
        highlightAtLimit.getDescriptionControl(cgParent).setLayoutData(lblDataSpace);

        // The composite's layout is applied only after its editors have been created, so this
        // two-column indented layout is the one it keeps.
        cgParent.setLayout (lay);

        // The settings in this group stay enabled whatever the checkbox says.
        Group graphSettings = new Group (parent, SWT.NONE);
        graphSettings.setText (Messages.getString(ExpansionLimitsPage.class, "graphs.settings.label"));	 //$NON-NLS-1$
        lay = new GridLayout (2, false);
        lay.marginLeft = 15;
        parentGD = new GridData();
        parentGD.grabExcessHorizontalSpace = true;
        parentGD.grabExcessVerticalSpace = false;
        parentGD.verticalAlignment = GridData.BEGINNING;
        parentGD.horizontalAlignment = GridData.FILL;
        parentGD.horizontalSpan = 2;
        graphSettings.setLayoutData(parentGD);

        IntegerFieldEditor zoomLevel = new IntegerFieldEditor ("levelsZoomPreference",
        		Messages.getString(ExpansionLimitsPage.class, "levelsToZoom.label"), graphSettings);
        // The zoom depth must lie between 1 and 15 levels.
        zoomLevel.setValidRange (1,15);
        zoomLevel.setErrorMessage (Messages.getString(ExpansionLimitsPage.class, "levelsToZoom.error"));
        addField (zoomLevel);
        
        BooleanFieldEditor displayIndirectLinks = new BooleanFieldEditor ("indirectLinksPreference",
        		Messages.getString(ExpansionLimitsPage.class, "indirectLinks.label"), graphSettings);
        addField(displayIndirectLinks);
        // Reuses the layout data the editor already attached, so its existing alignment is kept
        // and only the indent and span change; setting it again reapplies the same object.
        lblDataSpace = (GridData) displayIndirectLinks.getDescriptionControl(graphSettings).getLayoutData();
        lblDataSpace.verticalIndent = 2;
        lblDataSpace.horizontalSpan = 2;
        displayIndirectLinks.getDescriptionControl(graphSettings).setLayoutData(lblDataSpace);

        IntegerFieldEditor graphExceedLimit = new IntegerFieldEditor("graphNodesExceed",
        		Messages.getString(ExpansionLimitsPage.class, "graphExceed.label"), graphSettings);
        // Uses the same 1 to maxLimit bounds and message as the level threshold.
        graphExceedLimit.setValidRange(1, maxLimit);
        graphExceedLimit.setErrorMessage(Messages.getString(ExpansionLimitsPage.class, "graphExceed.error", new Object[] {Integer.valueOf(maxLimit)}));
        addField(graphExceedLimit);
        lblDataSpace = new GridData(SWT.LEFT, SWT.CENTER, false, false);
        lblDataSpace.verticalIndent = 2;
        graphExceedLimit.getLabelControl(graphSettings).setLayoutData(lblDataSpace);
        
        // As with cgParent, the layout is set after the editors are added.
        graphSettings.setLayout(lay);
    }


	/**
	 * Property change.
	 * 
	 * @param event the event
	 */
	@Override
	public void propertyChange (PropertyChangeEvent event) {
		Object newVal = event.getNewValue ();
		Object oldVal = event.getOldValue ();
		Object objSource = event.getSource();

		// Only the limiting checkbox changes enabled states; events from other editors go straight
		// to the base handling.
		if (objSource.equals(cgLimit)) {
			if (!newVal.equals (oldVal)) {
				if (newVal.equals(Boolean.TRUE)) {
					this.callgraphLevelsLimit.setEnabled (true, cgParent);
				highlightAtLimit.setEnabled(true, cgParent);
				} else {
					this.callgraphLevelsLimit.setEnabled (false, cgParent);
					highlightAtLimit.setEnabled(false, cgParent);					
					// Clears any error and marks the page valid, so that a bad threshold in a
					// now-disabled editor does not block OK.
					setErrorMessage(null);
					setValid(true);
				}
				// Runs in both branches: an invalid threshold, such as "0" typed earlier, is
				// replaced with its default so that no invalid text remains.
				if (!callgraphLevelsLimit.isValid()){ 
					this.callgraphLevelsLimit.loadDefault ();
				}
			}
		}

		// Lets the base page recompute its validity from all editors.
		super.propertyChange (event);
	}

	
	@Override
	protected void performDefaults () {
		// The base call restores the default value of every editor; the enabled state of the
		// dependent editors is then set here from the default flag.
		super.performDefaults ();

		boolean isLimited = getPreferenceStore().getDefaultBoolean ("callgraphLevelsLimitedPreference"); //$NON-NLS-1$
		if (!isLimited) {
			callgraphLevelsLimit.setEnabled (false, cgParent);
			highlightAtLimit.setEnabled(false, cgParent);
		} else {
			callgraphLevelsLimit.setEnabled (true, cgParent);
			highlightAtLimit.setEnabled(true, cgParent);
		}
	}
    
    
	@Override
	public void dispose () {
		super.dispose ();
    	
		if (font != null) {
			font.dispose ();
		}
	}
}
