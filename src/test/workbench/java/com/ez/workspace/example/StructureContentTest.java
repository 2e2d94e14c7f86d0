/*
 * Checks two views of one five-node graph. The first is a JFace tree fed by the fixture's
 * structure content provider, with the provider's name filter added. The second is a table over
 * the same nodes, sorted by a TableViewerComparator subclass. Each test builds its widgets in a
 * new Shell inside ExampleFixture.ui, records what they show as text, and disposes the shell. The
 * captured strings are asserted only after the UI block.
 */
package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;

import com.ez.workspace.analysis.graph.model.StructureContentProvider;
import com.ez.workspace.gui.swt.utils.TableViewerComparator;
import com.ez.workspace.gui.swt.utils.TreeObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/** The graph's content as a structure view shows it, a tree of its nodes with a name filter; its table sorting. */
public class StructureContentTest {

	/**
	 * The "in invoices" clauses nest adjust and store under invoices, which leaves billing,
	 * customers and invoices as roots.
	 */
	private static final String GRAPH = "node billing program\nnode invoices module\nnode adjust module in invoices\n"
			+ "node store table in invoices\nnode customers table\nedge billing invoices\nedge adjust store\n";

	@Test
	public void treeViewerShowsTheNodesNestedAndFiltered() throws Exception {
		ExampleFixture f = new ExampleFixture("structure", GRAPH);
		try {
			// Takes the first provider the fixture's info returns.
			StructureContentProvider provider = f.info.getContentProviders().iterator().next();
			String[] shown = new String[2];
			ExampleFixture.ui(() -> {
				TreeViewer viewer = new TreeViewer(new Shell());
				viewer.setContentProvider(provider);
				// The default ViewerComparator orders items by label text, which gives the
				// alphabetical roots in the first expected string.
				viewer.setComparator(new ViewerComparator());
				viewer.setInput(provider.getInputTree());
				viewer.expandAll();
				shown[0] = text(viewer.getTree().getItems());
				((ExampleStructureProvider.NameFilter) provider.getViewerFilter()).setText(" STORE ");
				// The text set just before, " STORE " with spaces and capitals, still matches
				// store. The filter keeps invoices as store's parent and hides the other roots.
				viewer.addFilter(provider.getViewerFilter());
				viewer.expandAll();
				shown[1] = text(viewer.getTree().getItems());
				viewer.getTree().getShell().dispose();
			});
			// text writes each item's children in parentheses after it, so invoices(adjust store)
			// means two children under invoices.
			assertEquals("billing customers invoices(adjust store)", shown[0]);
			assertEquals("invoices(store)", shown[1]);
		} finally {
			f.dispose();
		}
	}

	@Test
	public void tableComparatorSortsByTheClickedColumnThenTheOthers() throws Exception {
		ExampleFixture f = new ExampleFixture("structure-table", GRAPH);
		try {
			StructureContentProvider provider = f.info.getContentProviders().iterator().next();
			// Flattens the roots and their direct children into one list of rows; deeper levels
			// would be left out, and this graph has none.
			List<TreeObject<?>> rows = new ArrayList<>();
			for (Object root : provider.getElements(provider.getInputTree())) {
				rows.add((TreeObject<?>) root);
				((TreeObject<?>) root).getChildren().forEach(rows::add);
			}
			List<String> orders = new ArrayList<>();
			ExampleFixture.ui(() -> {
				TableViewer viewer = new TableViewer(new Shell());
				new TableColumn(viewer.getTable(), SWT.NONE).setText("Name");
				new TableColumn(viewer.getTable(), SWT.NONE).setText("Parent");
				viewer.setContentProvider(ArrayContentProvider.getInstance());
				TableViewerComparator<TreeObject<?>> comparator = new TableViewerComparator<>(viewer.getTable()) {
					@Override
					public int compare(int column, int direction, TreeObject<?> a, TreeObject<?> b) {
						// Compares the cell texts of the chosen column and negates the result when
						// the direction is SWT.DOWN.
						int c = cell(a, column).compareTo(cell(b, column));
						return direction == SWT.DOWN ? -c : c;
					}
				};
				viewer.setComparator(comparator);
				viewer.setInput(rows);
				// Before any column is chosen, the rows come sorted ascending by name.
				orders.add(text(viewer.getTable().getItems()));
				// Sorting by Parent puts the roots first, since their parent cell is empty. Ties
				// among them fall back to the name, giving billing customers invoices, then adjust
				// store.
				comparator.setColumn(1);
				viewer.refresh();
				orders.add(text(viewer.getTable().getItems()));
				// Choosing the same column again flips the direction to DOWN, which reverses the
				// whole order. The table's sort indicator follows the comparator's direction.
				comparator.setColumn(1);
				viewer.refresh();
				orders.add(text(viewer.getTable().getItems()) + " " + (viewer.getTable().getSortDirection() == SWT.DOWN) + " " + (comparator.getDirection() == SWT.DOWN));
				viewer.getTable().getShell().dispose();
			});
			assertEquals(List.of("adjust billing customers invoices store", "billing customers invoices adjust store",
					"store adjust invoices customers billing true true"), orders);
		} finally {
			f.dispose();
		}
	}

	/**
	 * Column 0 is the node's own text and column 1 its parent's text. A root's parent cell is an
	 * empty string, so roots sort before children when ascending.
	 */
	private static String cell(TreeObject<?> row, int column) {
		return column == 0 ? row.toString() : row.getParent() == null ? "" : row.getParent().toString();
	}

	/**
	 * Recurses only into TreeItem children, so table items yield a flat, space-separated list of
	 * names.
	 */
	private static String text(Item[] items) {
		List<String> out = new ArrayList<>();
		for (Item i : items) {
			TreeItem[] children = i instanceof TreeItem ? ((TreeItem) i).getItems() : new TreeItem[0];
			out.add(i.getText() + (children.length == 0 ? "" : "(" + text(children) + ")"));
		}
		return String.join(" ", out);
	}
}
