package com.ez.workspace.analysis.graph.model;

import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Lets callers test a filter's kind through instanceof without depending on what it filters.
 */
public abstract class NodeFilter extends ViewerFilter {
	// Base type that allows us to check the class type of filter and not check the actual filter.
}
