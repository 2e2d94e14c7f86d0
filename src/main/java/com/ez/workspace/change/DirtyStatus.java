package com.ez.workspace.change;

/**
 * How far the content of an analysis view is out of date.
 */
public enum DirtyStatus {
	/** the content was built but must be refreshed */
	BUILT_REQUIRE_REFRESH
}
