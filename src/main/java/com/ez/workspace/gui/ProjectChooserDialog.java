/*
 * Shows a resizable dialog listing the workspace projects that have at least one nature from
 * projectNatures, and on OK runs an analysis of kind analysisClass for each chosen project.
 * createDialogArea builds the prompt label and the list, then filterProjects fills the list and
 * stores each EZProject as list data keyed by its display string. The list's selection listener
 * and createButtonsForButtonBar both turn the selected strings back into EZProjects in selPrjList
 * and enable the OK button, and okPressed then walks that list. Subclasses fill projectNatures
 * before the dialog area is created and set analysisClass before OK is pressed; otherwise the list
 * is empty or OK runs nothing.
 */
package com.ez.workspace.gui;

import com.ez.common.ui.swt.DpiScaler;
import com.ez.internal.analysis.config.context.NavigatorContext;
import com.ez.internal.analysis.config.inputs.EZProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.model.EZProject;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.ui.internal.Messages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ProjectChooserDialog extends TrayDialog {
	public static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of IBM\n" + "5737-B16\n"
			+ "Â© Copyright IBM Corp. 2003, 2018.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(ProjectChooserDialog.class);
	/**
	 * Text of the OK button, read from the message bundle once when the class loads.
	 */
	private static final String SELECT_LABEL = Messages.getString(ProjectChooserDialog.class, "generateReport.button"); //$NON-NLS-1$

	/**
	 * Minimum shell size in pixels, applied in configureShell so the resizable dialog cannot
	 * shrink below 300 by 200.
	 */
	private final static int DIALOG_MIN_HEIGHT = 200;
	private final static int DIALOG_MIN_WIDTH = 300;
	protected List avList;
	protected Button select;
	/**
	 * Raw list of the EZProject objects picked in avList; it stays null until a selection exists,
	 * and while null okPressed runs nothing.
	 */
	protected java.util.List selPrjList;
	/**
	 * A project is listed if it has any one of these natures; with none given, no project
	 * qualifies.
	 */
	protected java.util.List<String> projectNatures = new ArrayList<>();
	/**
	 * Type handed to the workspace to look up the analysis; when null, OK only closes the dialog.
	 */
	protected Class analysisClass = null;
	protected ProjectSelectionListener selectionListener;
	protected Label prjLbl;

	public ProjectChooserDialog(Shell shell) {
		super(shell);
		// RESIZE is added to the default style so the list, which grabs spare space, grows with
		// the shell.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}
	
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setMinimumSize(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		// The preferred height comes from the width constant scaled by DpiScaler, so the area asks
		// for more height than the 200 pixel minimum.
		data.heightHint = DpiScaler.getScaledSize(DIALOG_MIN_WIDTH);
		area.setLayoutData(data);

		GridLayout gl = (GridLayout) area.getLayout();
		area.setLayout(gl);

		// the label prompting the user to choose projects
		prjLbl = new Label(area, SWT.NONE);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		prjLbl.setLayoutData(data);
		prjLbl.setText(Messages.getString(ProjectChooserDialog.class, "chooseProjects.dialog.label")); //$NON-NLS-1$

		// list of projects to be selected for a report
		avList = new List(area, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.grabExcessVerticalSpace = true;
		avList.setLayoutData(data);
		selectionListener = new ProjectSelectionListener();
		avList.addSelectionListener(selectionListener);
		// The list is filled once here, so projects added to the workspace later appear only when
		// a new dialog area is built.
		filterProjects();

		return area;
	}

	/**
	 * Needs avList to exist, so it runs after the list is created. Each project's toString is both
	 * the shown item and the setData key; if two projects share that string, the later one
	 * overwrites the data and both items map to it.
	 */
	protected void filterProjects() {
		EZProject[] prjs = EZWorkspace.getInstance().getProjects();
		// A null or empty workspace leaves the list with no items, and the OK button then starts
		// disabled.
		if (prjs == null || prjs.length <= 0) {
			return;
		}

		java.util.List<String> names = new ArrayList<>();
		String prjName = null;

		for (int i = 0; i < prjs.length; i++) {
			if (projectHasNature(prjs[i].getProject())) {
				prjName = prjs[i].toString();
				names.add(prjName);
				avList.setData(prjName, prjs[i]);
			}
		}
		avList.setItems(names.toArray(new String[0]));
	}

	/**
	 * Checks the natures in order and stops at the first one the project has. A CoreException from
	 * hasNature is logged and counted as not having that nature, and the loop goes on to the next
	 * one.
	 */
	private boolean projectHasNature(IProject project) {
		boolean has = false;

		if (projectNatures.isEmpty()) {
			L.warn("you must specify at least a nature for your analysis"); //$NON-NLS-1$
		}
		for (Iterator iterator = projectNatures.iterator(); iterator.hasNext() && !has;) {
			String nature = (String) iterator.next();
			try {
				has = project.hasNature(nature);
			} catch (CoreException e) {
				L.warn("projectHasNature()", e); //$NON-NLS-1$
			}
		}
		return has;
	}

	/**
	 * Replaces selPrjList with the projects behind the current selection each time it changes; an
	 * empty selection returns early, keeping the earlier list and button state.
	 */
	class ProjectSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			String[] selPrjNameList = ((List) e.getSource()).getSelection();
			if (selPrjNameList == null || selPrjNameList.length <= 0) {
				return;
			}
			selPrjList = new ArrayList();
			EZProject project = null;
			for (int i = 0; i < selPrjNameList.length; i++) {
				project = (EZProject) avList.getData(selPrjNameList[i]);
				selPrjList.add(project);
			}
			select.setEnabled(true);
		}
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// The OK button is made the default button, so Enter triggers okPressed.
		select = createButton(parent, IDialogConstants.OK_ID, SELECT_LABEL, true);
		// at this moment the selection in the list can be non-empty if one
		// dialog instance was already used
		// we must set in selPrjList the correct list of EZProjects to allow the
		// selection of the next
		// report
		String[] selPrjNameList = avList.getSelection();
		// With nothing selected, OK stays disabled until the listener sees a selection.
		if (selPrjNameList == null || selPrjNameList.length <= 0) {
			select.setEnabled(false);
		} else {
			selPrjList = new ArrayList();
			EZProject project = null;
			for (int i = 0; i < selPrjNameList.length; i++) {
				project = (EZProject) avList.getData(selPrjNameList[i]);
				selPrjList.add(project);
			}
			select.setEnabled(true);
		}
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		// Without a selection or an analysis type nothing runs, but the dialog still closes below.
		if (selPrjList != null && analysisClass != null) {
			// loop on projects and create the analysis for all
			for (Iterator pIt = selPrjList.iterator(); pIt.hasNext();) {
				EZProject currentPrj = (EZProject) pIt.next();

				// Now we are creating the right analysis
				// First create instance of EZProjectInputType
				IProject iProj = currentPrj.getProject();
				EZWorkspace wk = EZWorkspace.getInstance();
				EZEntityID projID = wk.getProjID(iProj);
				// The project's input type gets its workspace ID and name and is tied to
				// NavigatorContext before the workspace picks the matching analysis type.
				EZProjectInputType inputType = currentPrj.getProjectInputTypeInstance();
				inputType.setEntID(projID);
				inputType.setName(iProj.getName());

				inputType.setContext(NavigatorContext.class);

				EZAnalysisType analysisType = wk.getSpecificAnalysisType(inputType, this.analysisClass);
				// A project for which no analysis type matches analysisClass is skipped without
				// notice.
				if (analysisType != null) {
					// Now create analysis
					EZAnalysis analysis = analysisType.getImplementorInstance();
					java.util.List inputs = new ArrayList();
					inputs.add(inputType);
					analysis.setInputs(inputs);
					// Build the scope
					Set<EZEntityID> set = new HashSet<>();
					// The scope holds only this project's ID, so each analysis covers just its own
					// project.
					set.add(projID);
					analysis.setScope(1, set);
					// start analysis
					analysis.execute();
				}
			}
		}
		// The dialog closes with the OK return code only after the loop has called execute on each
		// analysis.
		super.okPressed();
	}


}
