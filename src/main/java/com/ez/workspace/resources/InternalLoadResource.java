package com.ez.workspace.resources;

/**
 * Anchor of the tool images stored in this package: they are loaded relative to this class.
 */
public final class InternalLoadResource {

	/**
	 * Private and empty, so the class serves only as an anchor for resource lookups.
	 */
	private InternalLoadResource() {
	}
}
