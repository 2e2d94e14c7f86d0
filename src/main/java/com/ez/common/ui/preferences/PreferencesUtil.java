package com.ez.common.ui.preferences;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.dialogs.PreferenceLinkArea;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;

/**
 * Lists and links the preference pages registered under a page.
 */
public final class PreferencesUtil {

	private PreferencesUtil() {
	}

	/**
	 * Returns the pages of the extension point org.eclipse.ui.preferencePages whose category
	 * (the path of their parent pages) ends with the page, by id, in the registry's order.
	 */
	public static Map<String, IConfigurationElement> getChildrenPages(String pageId) {
		// Keeps the registry's order. A repeated id keeps its first position, holding the last
		// element.
		Map<String, IConfigurationElement> pages = new LinkedHashMap<String, IConfigurationElement>();
		for (IConfigurationElement page : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.preferencePages")) { //$NON-NLS-1$
			// Top-level pages have no category and are skipped.
			String category = page.getAttribute("category"); //$NON-NLS-1$
			// The leading "/" makes only a whole last segment match. For page "foo", category
			// "a/xfoo" is not a child, but "a/foo" is.
			if (category != null && (category.equals(pageId) || category.endsWith("/" + pageId))) { //$NON-NLS-1$
				pages.put(page.getAttribute("id"), page); //$NON-NLS-1$
			}
		}
		return pages;
	}

	/**
	 * Adds to the composite a link to each page, which selects it in the preference dialog that
	 * shows the composite; outside such a dialog nothing is added.
	 */
	public static void addLinksToPages(Map<String, IConfigurationElement> pages, Composite parent) {
		// A preference dialog puts itself in the shell's data. Anything else means the composite
		// is not in one.
		Object dialog = parent.getShell().getData();
		if (dialog instanceof IWorkbenchPreferenceContainer) {
			for (String id : pages.keySet()) {
				// {0} becomes the linked page's name.
				new PreferenceLinkArea(parent, SWT.NONE, id, "<a>{0}</a>", (IWorkbenchPreferenceContainer) dialog, null); //$NON-NLS-1$
			}
		}
	}
}
