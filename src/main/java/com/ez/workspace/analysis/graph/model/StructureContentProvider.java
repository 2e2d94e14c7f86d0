/*
 * Extends the JFace tree content provider with what a structure view needs besides tree content.
 * That covers an input map, a mouse hook, a toolbar name and image, default and current flags, a
 * viewer filter, a change observer and an export flag.
 */
package com.ez.workspace.analysis.graph.model;

import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;

import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITreeContentProvider;

public interface StructureContentProvider extends ITreeContentProvider, Comparable<StructureContentProviderAdapter> {

	public void setInputTree(Map map);
	public Object getInputTree();
	public MouseActionsHook getMouseActionsHook();
	public String getToolbarName();
	public ImageDescriptor getToolbarImage();
	public boolean isDefault();
	public boolean isCurrent();
	public void setCurrent(boolean b);
	public NodeFilter getViewerFilter();
	public void setChangeObserver(ChangeObserver observer);
	boolean hasExport();
}
