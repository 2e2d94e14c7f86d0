package com.ez.common.ui;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * A field editor for a directory preference: a text field and a button that browses for an
 * existing directory.
 */
public class EzDirectoryFieldEditor extends DirectoryFieldEditor {

	/**
	 * Adds nothing to DirectoryFieldEditor. The button browses for an existing directory.
	 */
	public EzDirectoryFieldEditor(String name, String labelText, Composite parent) {
		super(name, labelText, parent);
	}
}
