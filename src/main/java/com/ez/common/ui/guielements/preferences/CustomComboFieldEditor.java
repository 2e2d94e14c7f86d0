package com.ez.common.ui.guielements.preferences;

import com.ez.workspace.ui.internal.Messages;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * A field editor for a text preference, picked from a list of entries or typed in an editable
 * combo. A check box, whose state is kept under its own preference name, allows changing the
 * combo. Subclasses tell in checkState whether the value is acceptable.
 */
public class CustomComboFieldEditor extends FieldEditor {

	private final String checkboxName;
	private final String[][] entries;
	private Combo combo;
	private Button checkbox;
	/**
	 * Holds the stored value, not the label. It stays "" until loaded, which getTextValue reports
	 * as null.
	 */
	private String value = ""; //$NON-NLS-1$

	/**
	 * @param entryNamesAndValues the entries as {label, value} pairs
	 */
	public CustomComboFieldEditor(String name, String checkboxName, String labelText,
			String[][] entryNamesAndValues, Composite parent) {
		this.checkboxName = checkboxName;
		this.entries = entryNamesAndValues;
		// The fields are set before createControl because doFillIntoGrid reads the entries.
		init(name, labelText);
		createControl(parent);
	}

	/**
	 * Returns the value picked or typed, null when the combo is empty.
	 */
	public String getTextValue() {
		return value.isEmpty() ? null : value;
	}

	/**
	 * Tells whether the value is acceptable; any value is.
	 */
	public boolean checkState() {
		return true;
	}

	/**
	 * Returns the accessible of the check box, which has no text of its own.
	 */
	public Accessible getAccessible() {
		return checkbox.getAccessible();
	}

	/**
	 * The label and check box take one column each and the combo spans the rest. For example, 4
	 * columns give the combo 2.
	 */
	@Override
	protected void adjustForNumColumns(int numColumns) {
		((GridData) combo.getLayoutData()).horizontalSpan = numColumns - 2;
	}

	@Override
	protected void doFillIntoGrid(Composite parent, int numColumns) {
		getLabelControl(parent);
		combo = new Combo(parent, SWT.DROP_DOWN);
		combo.setFont(parent.getFont());
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, numColumns - 2, 1));
		for (String[] entry : entries) {
			combo.add(entry[0]);
		}
		// Every edit or pick recomputes the value.
		combo.addModifyListener(e -> valueChanged());
		checkbox = new Button(parent, SWT.CHECK);
		// The combo can be changed only while the box is checked.
		checkbox.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> combo.setEnabled(checkbox.getSelection())));
	}

	@Override
	protected void doLoad() {
		// value is set before show, so the combo's text maps back to it and no change is fired on
		// load.
		value = getPreferenceStore().getString(getPreferenceName());
		show(value, getPreferenceStore().getBoolean(checkboxName));
	}

	@Override
	protected void doLoadDefault() {
		show(getPreferenceStore().getDefaultString(getPreferenceName()), getPreferenceStore().getDefaultBoolean(checkboxName));
		// Takes the default into value even if the combo's text stayed the same.
		valueChanged();
		// Both values are stored as shown, not only the combo's reset to default.
		setPresentsDefaultValue(false);
	}

	@Override
	protected void doStore() {
		getPreferenceStore().setValue(getPreferenceName(), value);
		getPreferenceStore().setValue(checkboxName, checkbox.getSelection());
	}

	@Override
	public int getNumberOfControls() {
		// Label, combo and check box.
		return 3;
	}

	private void show(String shown, boolean changeable) {
		String label = shown;
		for (String[] entry : entries) {
			// If several entries share the value, the last one's label is shown. An unknown value
			// is shown as it is.
			if (entry[1].equals(shown)) {
				label = entry[0];
			}
		}
		combo.setText(label);
		checkbox.setSelection(changeable);
		combo.setEnabled(changeable);
	}

	/**
	 * Takes the combo's value (an entry's value for its label, else the text), shows whether it
	 * is valid and tells the listener when it changed.
	 */
	private void valueChanged() {
		String old = value;
		value = combo.getText();
		for (String[] entry : entries) {
			// Typed text equal to a label is taken as that entry's value.
			if (entry[0].equals(value)) {
				value = entry[1];
			}
		}
		refreshValidState();
		if (isValid()) {
			clearErrorMessage();
		} else {
			showErrorMessage(Messages.getString(CustomComboFieldEditor.class, "invalidValue.error", new Object[] { value })); //$NON-NLS-1$
		}
		// Listeners hear only real changes, compared as stored values, not labels.
		if (!value.equals(old)) {
			fireValueChanged(VALUE, old, value);
		}
	}
}
