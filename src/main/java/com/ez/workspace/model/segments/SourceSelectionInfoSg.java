package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

import org.eclipse.core.resources.IResource;

/**
 * A place in a workspace file: the file and, optionally, the 1-based bounds
 * {startLine, startColumn, endLine, endColumn} of the range to select.
 */
public class SourceSelectionInfoSg extends EZSegment {

	private final int[] sgBounds;

	/**
	 * @param sgBounds null when no line information is known
	 */
	public SourceSelectionInfoSg(IResource resourceFile, int[] sgBounds) {
		super(resourceFile);
		// The array is kept, not copied, so later changes by the caller show through.
		this.sgBounds = sgBounds;
	}

	public IResource getResourceFile() {
		return (IResource) value;
	}

	public int[] getSgBounds() {
		return sgBounds;
	}
}
