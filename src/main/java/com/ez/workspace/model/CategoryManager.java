package com.ez.workspace.model;

import com.ez.workspace.analysis.category.ICategory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The categories of analysis types, by ID; plug-ins add theirs when they start.
 */
public class CategoryManager {

	private final Map<String, ICategory> categories = new ConcurrentHashMap<>();

	public void addCategory(ICategory category) {
		// A second category with the same ID replaces the first; a null ID throws
		// NullPointerException.
		categories.put(category.getId(), category);
	}

	public ICategory getCategory(String id) {
		return categories.get(id);
	}
}
