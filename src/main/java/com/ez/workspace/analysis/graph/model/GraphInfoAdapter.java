/*
 * Provides the shared state and default behaviour behind GraphInfo. Plain fields hold the graph's
 * id, menus, toolbar items, viewer, canvas, overview, image, text, dirty status and content
 * providers, and getters and setters expose them. Optional features such as control, tooltip,
 * legend, filter info, editor link and report flag answer null or false.
 * setContentProviderInputTree pushes one input map to every held content provider. dispose tears
 * everything down in one pass, after which getID returns null and the object holds no references.
 */
package com.ez.workspace.analysis.graph.model;

import com.ez.internal.graphmodel.CloseHook;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.change.DirtyStatus;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GraphInfoAdapter  implements GraphInfo {
	private static final Logger L = LoggerFactory.getLogger(GraphInfoAdapter.class);

	protected EZEntityID id;
	protected MenuManager contextManager;
	protected List menuItems;
	protected List toolBarItems;
	protected ContentViewer viewer;
	protected CloseHook closeHook;
	protected TSEOverviewComponent overviewComponent;
	protected Image image;
	protected String text;
	protected DirtyStatus isDirty;
	protected Component canvas;
	protected Set<StructureContentProvider> contentProviders;
	/**
	 * Starts null and is filled only by setGlobalActionsContributions; dispose clears the given
	 * map itself before dropping the reference.
	 */
	protected Map globalActions = null;

	public GraphInfoAdapter(EZEntityID id) {
		this.id = id;
	}

	public CloseHook getCloseHook() {
		return closeHook;
	}

	public MenuManager getContextManager() {
		return contextManager;
	}
	
	public Composite getControl() {
		return null;
	}

	public EZEntityID getID() {
		return id;
	}

	public abstract Image getImage();

	public List getMenuItems() {
		return menuItems;
	}

	@Override
	public Object getOverviewComponent() {
		return overviewComponent;
	}

	public String getText() {
		return text;
	}

	/**
	 * The truncate flag is ignored here, so both overloads return the same text.
	 */
	public String getText(boolean truncate) {
		return getText();
	}

	public String getTooltip() {
		return null;
	}

	public List getToolBarItems() {
		return toolBarItems;
	}

	public ContentViewer getViewer() {
		return viewer;
	}

	public void setViewer(ContentViewer viewer) {
		this.viewer = viewer;
	}

	public void setCloseHook(CloseHook closeHook) {
		this.closeHook = closeHook;
	}

	public void setToolBarItems(List toolBarItems) {
		this.toolBarItems = toolBarItems;
	}

	public void setMenuItems(List menuItems) {
		this.menuItems = menuItems;
	}

	public void setOverviewComponent(TSEOverviewComponent overviewComponent) {
		this.overviewComponent = overviewComponent;
	}
	
	public DirtyStatus getDirty() {
		return isDirty;
	}
	
	public Set<StructureContentProvider> getContentProviders() {
		return contentProviders;
	}
	
	public void setDirty(DirtyStatus isDirty) {
		this.isDirty = isDirty;
	}
	
	public boolean hasLinkWithEditor() {
		return false;
	}
	
	public Component getCanvasComponent() {
		return canvas;
	}
	
	public void setCanvasComponent(Component canvas) {
		this.canvas = canvas;
	}
	
	public void setContentProviders(Set<StructureContentProvider> contentProviders) {
		this.contentProviders = contentProviders;
	}
	
	/**
	 * Replaces rather than adds. The set is created on first use and emptied on later calls, so
	 * afterwards it holds exactly the one given provider: calls with A and then B leave only B.
	 * The set that gets emptied is whatever was last passed to setContentProviders.
	 */
	public void setContentProvider(StructureContentProvider contentProvider) {
		if(contentProviders == null) {
			contentProviders = new HashSet<>();
		}
		else {
			L.info("previous content providers were clean");
			contentProviders.clear();
		}
		contentProviders.add(contentProvider);
	}
	
	public Map getGlobalActionsContributions() {
		return globalActions;
	}
	
	public void setGlobalActionsContributions(Map globalActions) {
		this.globalActions = globalActions;	
	}
	
	public ComponentBuilderInterface getLegendControl() {
		return null;
	}
	
	public boolean hasLegend() {
		return false;
	}
	
	/**
	 * Each content provider is cast to StructureContentProviderAdapter, so every provider in the
	 * set must be one, or a ClassCastException stops the teardown partway. Each provider gets
	 * clean before dispose. The menu, toolbar and global action collections are cleared in place,
	 * which also empties them for any other holder of the same list or map.
	 */
	public void dispose() {
		// clear component contribution references 
		this.canvas = null;
		this.closeHook = null;
		if(contextManager != null) {
			contextManager.dispose();
			contextManager = null;
		}
		if(globalActions != null) {
			globalActions.clear();
			globalActions = null;
		}
		if(contentProviders != null) {
			Iterator iterator = contentProviders.iterator();
			while(iterator.hasNext()){
				StructureContentProviderAdapter provider = (StructureContentProviderAdapter) iterator.next();
				provider.clean();
				provider.dispose();
			}
			contentProviders = null;
		}
		if(menuItems != null) {
			menuItems.clear();
			menuItems = null;
		}
		if(toolBarItems != null) {
			toolBarItems.clear();
			toolBarItems = null;
		}
		this.overviewComponent = null;
		// The image must be released before its reference is dropped, because once image is null
		// disposeImage can no longer reach the SWT resource.
		disposeImage();
		this.image = null;
		this.id = null;
		this.viewer = null;
		this.text = null;
	}
	
	public void disposeImage() {
		if(image != null) image.dispose();
	}
	
	 /**
	  * Every provider receives the same map object; with no providers set this does nothing.
	  */
	 public void setContentProviderInputTree(Map map) {
		// every content provider receives the input tree
		if(contentProviders != null){
			Iterator iterator = contentProviders.iterator();
			while(iterator.hasNext()){
				StructureContentProvider provider = (StructureContentProvider) iterator.next();
				provider.setInputTree(map);
			}
		}
	}
	 
	 public GraphFilterInfo getGraphFilterInfo() {
		 return null;
	 }
	 public void setGraphFilterInfo(GraphFilterInfo gfi) {
		 
	 }
	
	public boolean checkResourcesInAnalsysis(List<IResource> resources, DirtyStatus status) {
		// do nothing. subclass can override this method.
		return false;
	}
	
	public void close() {
		// NO operation ; subclasses may override
	}
	
	public boolean wasClosed() {
		// NO operation ; subclasses may override
		return false;	
	}
	
	@Override
	public void updateInfoAdapter(GraphInfo cpy) {
		// defined : in order to copy specific GraphInfoAdapter fields from one entity to another. 
	}
	
	/**
	 * Defaults to true and defers to the filter info only when one exists. This class's
	 * getGraphFilterInfo returns null, so the result here is true, while a filter info whose
	 * isInitialized is false makes it false.
	 */
	public boolean isLegendAvailable() {
		//no legend if it's undefined filter
		boolean available = true;
		if(getGraphFilterInfo() != null){
			available = getGraphFilterInfo().isInitialized();
		}
		return available;
	}
	
    public boolean isReport() {
        // graph is not considered to be a report graph by default.
        return false;
    }
}
