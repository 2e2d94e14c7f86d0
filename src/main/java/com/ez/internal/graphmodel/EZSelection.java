package com.ez.internal.graphmodel;

import com.ez.internal.id.EZEntityID;

import org.eclipse.jface.viewers.ISelection;

/**
 * A selection of one model entity, published by the parts that show analysis results.
 */
public class EZSelection implements ISelection {

	private final EZEntityID selectedEntity;

	/**
	 * A null entity makes an empty selection.
	 */
	public EZSelection(EZEntityID selectedEntity) {
		this.selectedEntity = selectedEntity;
	}

	public EZEntityID getSelectedEntity() {
		return selectedEntity;
	}

	@Override
	public boolean isEmpty() {
		// Empty only when no entity was given. The ID's segments are not looked at.
		return selectedEntity == null;
	}
}
