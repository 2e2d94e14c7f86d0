package com.ez.common.ui.swt;

import org.eclipse.swt.widgets.Display;

/**
 * Scales sizes given for a 96 DPI screen to the screen in use.
 */
public final class DpiScaler {

	private DpiScaler() {
	}

	public static int getScaledSize(int size) {
		// At 144 DPI a size of 16 gives 16 * 144 / 96 = 24.
		return Math.round(size * Display.getDefault().getDPI().y / 96f);
	}
}
