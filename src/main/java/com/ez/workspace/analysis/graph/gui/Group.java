package com.ez.workspace.analysis.graph.gui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Row refers to a flow that belongs to a program.
 */
public class Group implements Comparable<Group> {
	
    /** copyright info*/
	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Example Vendor" + //$NON-NLS-1$
			"\n5737-B16\n" + //$NON-NLS-1$
			"Â© Copyright Example Vendor Inc. 2003, 2016.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
			"restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" + //$NON-NLS-1$
			"\n"; //$NON-NLS-1$

	protected static final PathComparator pathComparator = new PathComparator();

	String direction;
	static final String EMPTY_STRING = ""; //$NON-NLS-1$
	public String prgName;
	public int index = 0;

	public List<LinkedList<String>> rows = new ArrayList<LinkedList<String>>();
	
	public Group(int direction) {
		// Zero maps to "->" and any other value maps to "<-".
		this.direction = (direction == 0 ? "->" : "<-"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns a row of the group as a string representation. The 1st column is
	 * kept; for the subsequent columns, only the portion of the graph that is
	 * not included in the previous row is kept, the other is replaced with
	 * excel empty cells.
	 * 
	 * @return
	 */
	public String getRowAsString() {
		LinkedList<String> oldRow = null;
		String root = prgName;
		StringBuilder buf = new StringBuilder();
		LinkedList<String> row = getRow();
		// Only the first row shows the program name in the first cell; later rows leave it empty
		// so the program reads as spanning the rows below it.
		if (index != 0) {
			oldRow = rows.get(index - 1);
			root = EMPTY_STRING;
		}
		String pName = root;
		buf.append(pName);
		
		// Row starts after index = 1
		int idx = commonChain(row, oldRow);
		for (int i = 1; i < row.size(); i++) {
			pName = row.get(i);
			if ((idx != -1) && (idx >= i)) {
				pName = EMPTY_STRING;
			}
			// put a ';' for each field, and between the 2 if there is an arrow.
			buf.append(";" + ((pName.equals(EMPTY_STRING)) ? EMPTY_STRING : this.direction) + ";") //$NON-NLS-1$ //$NON-NLS-2$
			   .append(pName);
		}
		return buf.toString();
	}

	/**
	 * Returns the current row.
	 * @return
	 */
	LinkedList<String> getRow() {
		return rows.get(index);
	}
	
	/**
	 * Returns true if the first parameter is a sub-chain of the second one.
	 * 
	 * @param row1
	 * @param row2
	 * @return
	 */
	boolean subchain(LinkedList<String> row1, LinkedList<String> row2) {
		boolean ret = false;
		if ((row1 == null) || (row2 == null)) {
			ret = false;
		} else {
			ret = true;
			for (int i = 0; i < row1.size(); i++) {
				// A null element in row1 is skipped and never causes a mismatch.
				if (row1.get(i) != null)
					if (i >= row2.size() || !row1.get(i).equals(row2.get(i))) {
						ret = false;
						break;
					}
			}
		}
		return ret;
	}
	
	/**
	 * Returns the last index where both rows hold equal non-null values, counting from 0 and
	 * stopping at the first difference; returns -1 when either row is null or the first elements
	 * differ.
	 */
	int commonChain(LinkedList<String> row1, LinkedList<String> row2) {
		int idx = -1;
		if ((row1 == null) || (row2 == null)) {
			idx = -1;
		} else {
			for (int i = 0; i < row1.size(); i++) {
				if (row1.get(i) != null)
					if (i < row2.size() && row1.get(i).equals(row2.get(i)))
						idx = i;
					else
						break;
				else
					break;
			}
		}
		return idx;
	}
	
	public void clear() {
	    rows.clear();
	    // After clear, rows is null, so any further getRow or getRowAsString call throws.
	    rows = null;
	}

	/**
	 * The comparison is based on program's name.
	 */
	@Override
	public int compareTo(Group o) {
		// Throws if either prgName is null.
		return prgName.compareTo(o.prgName);
	}
}
