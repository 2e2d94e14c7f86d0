package com.ez.workspace.example;

import com.ez.workspace.analysis.graph.model.NodeFilter;
import com.ez.workspace.analysis.graph.model.StructureContentProviderAdapter;
import com.ez.workspace.gui.swt.utils.TreeObject;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.Viewer;

/**
 * The content of a structure view of the example graph: the tree of its nodes that the model
 * leaves under {@link ExampleGraphModel#TREE}, and a filter on their names.
 */
public class ExampleStructureProvider extends StructureContentProviderAdapter {

	/**
	 * One filter per provider, so the text set on it is kept across getViewerFilter calls.
	 */
	private final NameFilter filter = new NameFilter();

	@Override
	public void setInputTree(Map map) {
		inputTree = map;
	}

	@Override
	public Object getInputTree() {
		return inputTree;
	}

	@Override
	public Object[] getElements(Object input) {
		// Input that is not a map, or a map without TREE before any graph is built, gives no
		// elements.
		Object roots = input instanceof Map ? ((Map) input).get(ExampleGraphModel.TREE) : null;
		return roots == null ? EMPTY_ARRAY : ((List) roots).toArray();
	}

	@Override
	public Object[] getChildren(Object parent) {
		return ((TreeObject<?>) parent).getChildren().toArray();
	}

	@Override
	public Object getParent(Object element) {
		return ((TreeObject<?>) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		// Decided by the actual children in the tree.
		return !((TreeObject<?>) element).getChildren().isEmpty();
	}

	@Override
	public NodeFilter getViewerFilter() {
		return filter;
	}

	/** Shows the nodes whose name or a parent's name holds the text (any case), and the parents of such nodes. */
	public static class NameFilter extends NodeFilter {
		/**
		 * Null until setText is called.
		 */
		private String text;

		public void setText(String text) {
			this.text = text;
		}

		@Override
		public boolean select(Viewer viewer, Object parent, Object element) {
			return ((TreeObject<?>) element).testFilter(text, true);
		}
	}
}
