/*
 * Tree node wrapping any content, where only group nodes may hold children and each node keeps one
 * parent. addChildren and setParent call each other, as do removeChild and removeParent, so both
 * sides of a link change together; the contains and parent checks end those mutual calls. Nodes
 * are equal when their display strings and group flags match, and hashCode is always 0, so a group
 * holds at most one child per label and kind. testFilter decides whether a node stays visible for
 * a text filter.
 */
package com.ez.workspace.gui.swt.utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;

public class TreeObject<T> {
	public static final String COPYRIGHT  = "\n\n"
			+ "Licensed Materials - Property of IBM\n" + "5737-B16\n"
			+ "Â© Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private TreeObject<?> parent;
	private Set<TreeObject<?>> set;
	private T content;
	private String name;
	private boolean group;
	private ImageDescriptor imageDescriptor;

	public TreeObject(T content, boolean group) {
		this.set = new HashSet<>();
		this.content = content;
		this.group = group;
	}
	
	/**
	 * A null or blank filter passes everything; matching is a case-insensitive substring test on
	 * the trimmed filter. A group passes if groupFilter is set and its own label matches, or if
	 * any descendant passes; a leaf passes on its own label, or, with groupFilter, on any
	 * ancestor's label. Example: filter " foo " keeps leaf "bar" under group "FooSet" only when
	 * groupFilter is true.
	 */
	public boolean testFilter(String filter, boolean groupFilter) {
		boolean retVal=false;
		if (filter != null)
			filter=filter.trim();
		if (filter != null && !filter.isEmpty()) {
			if (isGroup()) {
				if (groupFilter&&(retVal = toString().toLowerCase().contains(filter.toLowerCase())))
					return retVal=true;   // the group corresponds to the filter so we keep the group and all of its children 
				final Iterator<TreeObject<?>> iterator = getChildren().iterator();
				while (iterator.hasNext()) {
					final TreeObject<?> treeObject = iterator.next();
					if (treeObject.testFilter(filter, groupFilter)) {
						return retVal=true;
					}
				}
				return retVal;
			}else if (retVal = toString().toLowerCase().contains(filter.toLowerCase()))
				return retVal=true;
			else if (groupFilter){
				TreeObject<?> treeObject = this;
				while ((treeObject = treeObject.getParent()) != null) {
					if (treeObject.toString().toLowerCase().contains(filter.toLowerCase())) 
						return retVal=true;
				}
			}
			return retVal=false;
		} else {
			return retVal=true;
		}
	}

	public TreeObject(T content, ImageDescriptor imageDescriptor, boolean group){
		this(content, group);
		this.imageDescriptor = imageDescriptor;
	}

	public T getContent() {
		return content;
	}
	
	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}

	/**
	 * Returns the live set, so changes made through it skip the parent links kept by addChildren
	 * and removeChild.
	 */
	public Set<TreeObject<?>> getChildren() {
		return set;
	}

	public void addChildren(TreeObject<?> treeObject) {
		if (!group) {
			throw new IllegalArgumentException("Children can be added only to groups"); //$NON-NLS-1$
		}
		// A child equal to one already present, even a different object, is neither added nor
		// given this parent.
		if (!set.contains(treeObject)) {
			set.add(treeObject);
			treeObject.setParent(this);
		}
	}
	
	public void removeChild(TreeObject<?> treeObject) {
		if (set.contains(treeObject)) {
			set.remove(treeObject);
			treeObject.removeParent(this);
		}
	}

	public TreeObject<?> getParent() {
		return parent;
	}

	public void setParent(TreeObject<?> treeObject) {
		// Only groups can be parents; a null argument fails here with a NullPointerException.
		if (!treeObject.group) {
			throw new IllegalArgumentException("Children can be added only to groups"); //$NON-NLS-1$
		}
		// Leaving the old parent first keeps the node in one children set only.
		if (parent != null && parent != treeObject) {
			parent.removeChild(this);
		}
		parent = treeObject;
		parent.addChildren(this);
	}
	
	private void removeParent(TreeObject<?> treeObject) {
		// The recursion stops when removeChild calls back here, because the parent has already
		// been cleared by then.
		if (treeObject.equals(parent)) {
			parent = null;
			// When reached from removeChild the child is already out of the set, so this call
			// returns without further work.
			treeObject.removeChild(this);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isGroup() {
		return group;
	}

	public String toString() {
		// Without a usable name the content supplies the label, so content must then be non-null.
		if (name == null || name.trim().equals("")) { //$NON-NLS-1$
			return content.toString();
		}
		return name;
	}

	public boolean equals(Object obj) {
		if (obj instanceof TreeObject<?>) {
			if (obj.toString().equals(toString()) && this.group == ((TreeObject) obj).group) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * A constant hash stays consistent with equals for any label, even after setName, but every
	 * lookup compares against each child in turn.
	 */
	public int hashCode() {
		return 0;
	}

	// this method should be overridden by subclasses handling double click
	// actions
	public void doubleClickActionHandler() {
	};

	// this method should be overridden by subclasses handling double click
	// or 'open' actions
	public void run() {
	};

}
