/*
 * Gives every StructureContentProvider method a do-nothing default. The tree queries,
 * getInputTree, getMouseActionsHook and getToolbarName return null or false. Only the default
 * flag, toolbar image, change observer and export flag carry real values. clean drops held
 * references and dispose does nothing, and GraphInfoAdapter.dispose calls them in that order.
 */
package com.ez.workspace.analysis.graph.model;

import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;

import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This class is an adapter for the StructureContentProvider interface. It serves as 
 * a base class for classes that implement the StructureContentProvider interface.
 */
public class StructureContentProviderAdapter implements StructureContentProvider {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00c2\u00a9 Copyright IBM Corp. 2003, 2018.\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
				"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * A single zero-length array shared by every instance for returning no elements.
	 */
	protected static Object[]	EMPTY_ARRAY = new Object[0];
	
	protected  Map inputTree = null;
	protected MouseActionsHook mouseActionsHook = null;
	protected boolean asDefault = false;	//default provider for a structure
	protected ChangeObserver co;
	protected ImageDescriptor toolbarImage;
	/**
	 * True by default; this class reads it only in hasStringSorter and never changes it.
	 */
	protected boolean hasStringSorter = true;

	@Override
	public Object getInputTree() {
		return null;
	}

	@Override
	public MouseActionsHook getMouseActionsHook() {
		return null;
	}


	@Override
	public ImageDescriptor getToolbarImage() {
		return toolbarImage;
	}

	@Override
	public String getToolbarName() {
		return null;
	}

	@Override
	public boolean isCurrent() {
		return false;
	}

	@Override
	public void setCurrent(boolean b) {		
	}
	
	public void setInputTree(Map map) {
	}

	@Override
	public Object[] getChildren(Object parentElement) 
	{
		return null;
	}

	@Override
	public Object getParent(Object element) 
	{
		return null;
	}

	@Override
	public boolean hasChildren(Object element) 
	{
		return false;
	}

	@Override
	public Object[] getElements(Object inputElement) 
	{
	
		return null;
	}

	@Override
	public void dispose() 
	{
	}

	/**
	 * Empties the input map in place before dropping it, so any other holder of the same map also
	 * sees it emptied. The hook, image and observer references are only nulled, not disposed.
	 */
	public void clean() {
		if(inputTree != null) {
			inputTree.clear();
			inputTree = null;
		}
		mouseActionsHook = null;
		toolbarImage = null;
		co = null;
	}
	
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/**
	 * Orders providers by toolbar name, and if either name is null the two compare as equal. Two
	 * instances of this class, whose getToolbarName returns null, always give 0. Names "Tables"
	 * and "Classes" give a positive result, placing Classes first.
	 */
	@Override
	public int compareTo(StructureContentProviderAdapter obj) {
		int i= 0;
		if(obj instanceof StructureContentProviderAdapter) {
			if(this.getToolbarName() != null && obj.getToolbarName() != null)
			i = this.getToolbarName().compareTo(obj.getToolbarName());
		}
		return i;
	}
	
	public void setDefault(boolean b) {
		this.asDefault = b;
	}

	@Override
	public boolean isDefault() {
		return asDefault;
	}

	@Override
	public NodeFilter getViewerFilter() {
		return null;
	}
	
	public void setChangeObserver(ChangeObserver co) {
		this.co = co;
	}
	
	/**
	 * Export defaults to on.
	 */
	@Override
	public boolean hasExport() {
		return true;
	}

	public boolean hasStringSorter() {
		return this.hasStringSorter;
	}


	public ViewerSorter getSorter(){
		return null;
	}

	public StyledCellLabelProvider getLabelProvider(){
		return null;
	}

}
