/*
 * Sorts the rows of a JFace table viewer by one chosen column, toggling between ascending and
 * descending when the same column is chosen again, and keeps the table's sort column and arrow in
 * step. Ties on that column are broken by the other columns in index order. Subclasses supply the
 * per-column comparison and must apply the passed direction themselves, since the result is
 * returned unchanged.
 */
package com.ez.workspace.gui.swt.utils;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;

public abstract class TableViewerComparator<T> extends ViewerComparator {
	public static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of IBM\n" + "5737-B16\n"
			+ "Â© Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private int propertyIndex;
	private int direction;
	private Table table;

	public TableViewerComparator(Table table) {
		// Starting at -1 makes the setColumn(0) call below count as a new column, so sorting
		// begins on column 0 ascending; the table needs at least one column.
		this.propertyIndex = -1;
		this.direction = SWT.UP;
		if (table == null) {
			throw new IllegalArgumentException("Table must not be null");
		}
		this.table = table;
		setColumn(0);
	}

	public Table getTable() {
		return this.table;
	}

	public int getDirection() {
		// Any direction value other than SWT.DOWN is reported as SWT.UP.
		return direction == SWT.DOWN ? SWT.DOWN : SWT.UP;
	}

	/**
	 * Example: setColumn(2) three times gives column 2 UP, then DOWN, then UP; switching to
	 * another column always resets to UP.
	 */
	public void setColumn(int columnIndex) {
		if (columnIndex == propertyIndex) {
			switch (direction) {
			case SWT.UP:
				direction = SWT.DOWN;
				break;
			default:
				direction = SWT.UP;
				break;
			}
		} else {
			propertyIndex = columnIndex;
			direction = SWT.UP;
		}
		table.setSortColumn(table.getColumn(columnIndex));
		table.setSortDirection(direction);
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		T resourceData1 = (T) e1;
		T resourceData2 = (T) e2;
		int retVal;
		retVal = compare(propertyIndex, direction, resourceData1, resourceData2);
		// Every tie-break column is compared with the same direction as the main one.
		for (int i = 0; i < table.getColumnCount() && retVal == 0; i++) {
			if (i != propertyIndex) {
				retVal = compare(i, direction, resourceData1, resourceData2);
			}
		}
		return retVal;
	}

	public abstract int compare(int columnIndex, int direction, T data1, T data2);
}
