package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

import org.eclipse.core.resources.IResource;

/**
 * The source resource level of an entity ID.
 */
public class EZSourceResourceIDSg extends EZSegment {

	public EZSourceResourceIDSg(IResource resource) {
		super(resource);
	}

	public String getResourceName() {
		// Name only, not the path: resources in different folders can share it.
		return ((IResource) value).getName();
	}
}
