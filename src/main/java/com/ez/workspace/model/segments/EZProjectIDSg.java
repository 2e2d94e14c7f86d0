package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

import org.eclipse.core.resources.IProject;

/**
 * The project level of an entity ID.
 */
public class EZProjectIDSg extends EZSegment {

	public EZProjectIDSg(IProject project) {
		// The tests build a segment with a null project.
		super(project);
	}
}
