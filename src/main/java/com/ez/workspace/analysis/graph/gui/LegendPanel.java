package com.ez.workspace.analysis.graph.gui;

import com.ez.common.ui.ImageDescriptorProvider;
import com.ez.internal.utils.Pair;
import com.ez.workspace.analysis.graph.model.GraphFilter;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;

import java.awt.SystemColor;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * This class represents the panel with the legend for a graph.
 */
public class LegendPanel extends Composite {
    
    /** copyright info*/
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "Â© Copyright Example Vendor Inc. 2003, 2019.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" + //$NON-NLS-1$
    "\n"; //$NON-NLS-1$

    private Map<String, Pair<Image, Cursor>> imageMap = new HashMap<String, Pair<Image, Cursor>>();
    
    private static final int COLUMNS = 3;
    private ImageDescriptorProvider idProvider;
    private GraphFilterInfo filterInfo = null;

    /**
     * @param parent parent control.
     * @param style style of the new control.
     */
    public LegendPanel(Composite parent, int style) {
        super(parent, style);
        setLayout(new GridLayout(COLUMNS, false));
        // Disposing the parent does not call dispose() here, so the cache is released on the
        // dispose event.
        addDisposeListener(e -> {
            for (Pair<Image, Cursor> pair : imageMap.values()) {
                pair.getFirst().dispose();
                if (pair.getSecond() != null) {
                    pair.getSecond().dispose();
                }
            }
            imageMap.clear();
        });
    }
    
    /**
     * Sets the image descriptor provider.
     * 
     * @param idProvider
     */
    public void setImageDescriptorProvider(ImageDescriptorProvider idProvider) {
        this.idProvider = idProvider;
    }
    
    /**
     * Images are cached per name and created only once. A non-null cursor replaces the stored one;
     * placeLegendEntry passes the stored one again, so none is left undisposed.
     */
    private Image getImage(String image, Cursor cursor) {
        Image img = null;
        if (imageMap.containsKey(image)) {
            Pair<Image, Cursor> pair = imageMap.get(image);
            img = pair.getFirst();
            if (cursor != null) {
                pair.setSecond(cursor);
            }
        } else {
            // Not yet in cache
            img = idProvider.getImageDescriptor(image).createImage();
            imageMap.put(image, new Pair<Image, Cursor>(img, cursor));
        }
        return img;
    }
        
    /**
     * Same as <code>placeLegendEntry(String,String)</code> but using
     * a toggle button that filters the given node type.
     * 
     * @param nodeType The type of node that this legend entry represents 
     * @param image the image to be applied to the button.
     * @param text the text to display next to the image.
     */
    public void placeLegendEntry(Class nodeType, String image, String text) {
        // Top separator
        placeVSeparator();
        Button img = new Button(this, SWT.TOGGLE);
        img.setImage(getImage(image, null));
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.CENTER;
        img.setLayoutData(gridData);
        
        GraphFilter gf = new GraphFilter();
        gf.type = nodeType;
        img.setData(gf);
        
        // Label text
        Label l = new Label(this, SWT.NONE);
        l.setText(text);
        
        // Bottom separator
        placeHSeparator();
        
        ImageSelectionAdapter selectionAdapter = new ImageSelectionAdapter(l);
        img.addSelectionListener(selectionAdapter);
        // The button is pressed when the filter is not selected, so a pressed toggle means that
        // node type is filtered out, and its label is then drawn in the inactive text colour.
        boolean isSelected = !filterInfo.getSelection(gf);
        img.setSelection(isSelected);
        final String textCopy = text;
        img.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            @Override
            public void getName(AccessibleEvent event) {
                event.result = textCopy;
            }
        });
        setControlBacgroundIfHighContrastEnabled(img);
        
        if (isSelected) {
            SystemColor disabledTextColor = SystemColor.textInactiveText;
            // This Color is created on every call and is never disposed here.
            l.setForeground(new Color(getDisplay(), disabledTextColor.getRed(), disabledTextColor.getGreen(), disabledTextColor.getBlue()));
        } else {
            l.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
        }
    }
        
    public void setFilters(GraphFilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    /**
     * Adds an image entry to the legend panel.
     * 
     * @param image the image to display.
     * @param text the text to display next to the image.
     */
    public void placeLegendEntry(String image, String text) {
        // Top separator
        placeVSeparator();
        ImageHyperlink imgH = new ImageHyperlink(this, SWT.PUSH);
        // The entries of one image name share the cursor getImage stores for it, which dispose
        // releases.
        Pair<Image, Cursor> cached = imageMap.get(image);
        Cursor cursor = cached != null && cached.getSecond() != null ? cached.getSecond() : new Cursor(getDisplay(), SWT.CURSOR_ARROW);
        Image img = getImage(image, cursor);
        imgH.setImage(img);
        imgH.setCursor(cursor);
        final String textCopy = text;
        imgH.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            @Override
            public void getName(AccessibleEvent event) {
                event.result = textCopy;
            }    
        });

        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.CENTER;
        imgH.setLayoutData(gridData);
        setControlBacgroundIfHighContrastEnabled(imgH);
        
        // Label text
        Label l = new Label(this, SWT.NONE);
        l.setText(text);

        // Bottom separator
        placeHSeparator();        
    }

    private void placeVSeparator() {
        Label separator = new Label(this, SWT.VERTICAL | SWT.SEPARATOR);
        GridData gridData = new GridData();
        gridData.verticalAlignment = GridData.FILL;
        separator.setLayoutData(gridData);    
    }

    private void placeHSeparator() {
        Label separator = new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        // Spans every column so each entry ends on a row of its own in the grid.
        gridData.horizontalSpan = COLUMNS;
        separator.setLayoutData(gridData);
    }
    
    private class ImageSelectionAdapter extends SelectionAdapter {
        private Label l;
        
        public ImageSelectionAdapter(Label l) {
            this.l = l;
        }
        
        @Override
        public void widgetSelected(SelectionEvent e) {
            GraphFilter gf = (GraphFilter) ((Button) e.getSource()).getData();
            boolean isSelected = ((Button) e.getSource()).getSelection();
            // The selection is passed inverted, matching the inverted state set when the button
            // was created.
            filterInfo.selectionChanged(gf, !isSelected);
            
            if (isSelected) {
                SystemColor disabledTextColor = SystemColor.textInactiveText;
                l.setForeground(new Color(getDisplay(), disabledTextColor.getRed(), disabledTextColor.getGreen(), disabledTextColor.getBlue()));
            } else {
                l.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
            }
        }
    }

    /**
     * Refreshes toggle buttons state and label colors.
     */
    public void refreshButtonsAndLbls() {
        Control[] ctrls = this.getChildren() ;
        if (ctrls == null) {
            return;
        }
        
        for (int i = 0; i < ctrls.length; i++) {
            if (ctrls[i] instanceof Button) {
                ((Button) ctrls[i]).setSelection(false);
            } else if (ctrls[i] instanceof Label) {
                (ctrls[i]).setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
            }
        }
    }
    
    private void setControlBacgroundIfHighContrastEnabled(Control element) {
        Color backgroundColor = Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
        Color blackColor = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
        // A black widget background is taken as high contrast, so the control gets a white
        // background to keep its image visible.
        if (backgroundColor.equals(blackColor)) {
            element.setBackground(new Color(getDisplay(), 255, 255, 255));
        }
    }

}
