/*
 * A resizable-capable modal dialog that lists resources by shortened name and lets the user select
 * several of them. fillUIList sorts the names and stores each resource on the SWT list under its
 * item index. Both the selection listener and the button-bar setup map selected indices back to
 * resources in selResourceList. OK is enabled only while at least one item is selected, and
 * callers read the choice through getSelResourceList after the dialog closes.
 */
package com.ez.workspace.analysis.graph.mouseHook;

import com.ez.workspace.model.Utils;
import com.ez.workspace.ui.internal.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IResource;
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

public class ResourcesChooserDialog extends TrayDialog {

   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   private static final Logger L = LoggerFactory.getLogger(ResourcesChooserDialog.class);
   private static final String SELECT_LABEL = Messages.getString(ResourcesChooserDialog.class, "ok.button"); //$NON-NLS-1$
   private static final String TITLE = Messages.getString(ResourcesChooserDialog.class, "screens.number.title"); //$NON-NLS-1$
   private static final int DIALOG_MIN_HEIGHT = 200;
   private static final int DIALOG_MIN_WIDTH = 300;

   /**
    * The SWT list of names. Its per-item data holds the matching IResource under a key equal to
    * the item's index as a string.
    */
   protected List avList;
   protected Button select;

   private Set<IResource> allResources;

   /**
    * Null until a selection is made, then replaced with a new list on every selection change.
    */
   protected java.util.List<IResource> selResourceList;

   /**
    * Only this constructor makes the shell resizable and it leaves allResources null, so a
    * subclass using it must override createDialogArea, because fillUIList reads allResources
    * when the dialog area is created.
    */
   protected ResourcesChooserDialog(final Shell parentShell) {
      super(parentShell);
      setShellStyle(getShellStyle() | SWT.RESIZE);
   }

   public ResourcesChooserDialog(final Shell parentShell, final Set<IResource> allResources) {
      super(parentShell);
      // The set is kept as given and read only when the dialog area is created.
      this.allResources = allResources;
   }

   @Override
   protected void configureShell(final Shell newShell) {
      super.configureShell(newShell);
      // Enforces a 300 by 200 minimum shell size for every construction path.
      newShell.setMinimumSize(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT);
      newShell.setText(TITLE);
   }

   @Override
   protected Control createDialogArea(final Composite parent) {
      // The cast to Composite and the later cast to GridLayout depend on the JFace dialog area
      // being a Composite with a GridLayout.
      final Composite area = (Composite) super.createDialogArea(parent);
      GridData data = new GridData();
      data.grabExcessHorizontalSpace = true;
      data.grabExcessVerticalSpace = true;
      data.horizontalAlignment = SWT.FILL;
      data.verticalAlignment = SWT.FILL;
      // The height hint of 300 sets the initial height. Because both grab flags are set, the area
      // still grows with the shell.
      data.heightHint = 300;
      area.setLayoutData(data);
      GridLayout gl = (GridLayout) area.getLayout();
      area.setLayout(gl);

      final Label prjLbl = new Label(area, SWT.NONE);
      data = new GridData();
      data.horizontalAlignment = GridData.FILL;
      data.grabExcessHorizontalSpace = true;
      prjLbl.setLayoutData(data);
      prjLbl.setText(Messages.getString(ResourcesChooserDialog.class, "chooseScreens.dialog.label")); //$NON-NLS-1$

      // Create the multi-selection list
      avList = new List(area, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
      data = new GridData();
      data.horizontalAlignment = SWT.FILL;
      data.grabExcessHorizontalSpace = true;
      data.verticalAlignment = GridData.FILL;
      data.grabExcessVerticalSpace = true;
      avList.setLayoutData(data);

      // The listener is added before fillUIList, but setItems raises no selection event, so it
      // first fires on user interaction.
      avList.addSelectionListener(new ProjectSelectionListener());

      // This runs after avList exists, because fillUIList writes both the items and the per-index
      // data onto that list.
      fillUIList();

      return area;
   }

   private void fillUIList() {
      java.util.List<String> names = new ArrayList<>();
      Map<String, java.util.List<IResource>> byName = new HashMap<>();
      for (IResource res : allResources) {
         String resName = res.getName();
         resName = Utils.removeExtension(resName);
         // A name with no dash gives an indexOf of -1, so substring starts at 0 and the whole name
         // is kept. For "proj-Main" the result is "Main".
         resName = resName.substring(resName.indexOf("-") + 1, resName.length()); //$NON-NLS-1$
         names.add(resName);
         // Resources that reduce to the same name are queued under that name, in the set's
         // iteration order.
         byName.computeIfAbsent(resName, k -> new ArrayList<>()).add(res);
      }
      String[] nameRes = names.toArray(new String[0]);
      // Sorting puts the list order out of step with the iteration order. That is why resources
      // are found again by name and not by position.
      Arrays.sort(nameRes);
      avList.setItems(nameRes);
      // Each item's resource is stored on the list under the item's index, so two resources that
      // reduce to the same name are two items, each with its own resource.
      for (int i = 0; i < nameRes.length; i++) {
         // remove(0) hands each queued resource out exactly once. Two "Main" entries at sorted
         // indices 3 and 4 get the first and the second queued resource.
         avList.setData(String.valueOf(i), byName.get(nameRes[i]).remove(0));
      }
   }

   class ProjectSelectionListener extends SelectionAdapter {
      @Override
      public void widgetSelected(final SelectionEvent e) {
         // The selected strings are used only for their count. The resources come from the
         // selection indices.
         final List prjCombo = (List) e.getSource();
         final String[] selPrjNameList = prjCombo.getSelection();
         final int[] selIndices = avList.getSelectionIndices();
         if (selPrjNameList != null && selPrjNameList.length > 0) {
            selResourceList = new ArrayList<>();
            IResource selRes;
            for (int i = 0; i < selPrjNameList.length; i++) {
               selRes = (IResource) avList.getData(String.valueOf(selIndices[i]));
               selResourceList.add(selRes);
            }
            select.setEnabled(true);
         } else {
            select.setEnabled(false);
         }
      }
   }

   @Override
   protected void createButtonsForButtonBar(final Composite parent) {
      // JFace creates the button bar after the dialog area, so avList is already filled here. OK
      // is the default button, so Enter activates it.
      select = createButton(parent, IDialogConstants.OK_ID, SELECT_LABEL, true);
      final String[] selPrjNameList = avList.getSelection();
      final int[] selIndices = avList.getSelectionIndices();
      if (selPrjNameList != null && selPrjNameList.length > 0) {
         selResourceList = new ArrayList<>();
         IResource selRes;
         for (int i = 0; i < selPrjNameList.length; i++) {
            selRes = (IResource) avList.getData(String.valueOf(selIndices[i]));
            selResourceList.add(selRes);
         }
         select.setEnabled(true);
      } else {
         select.setEnabled(false);
      }
      createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
   }

   /**
    * Returns null if the user never changed the selection.
    */
   public java.util.List<IResource> getSelResourceList() {
      return selResourceList;
   }

}
