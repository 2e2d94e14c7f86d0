/*
 * Checks that slashes and backslashes alike become File.separatorChar, keeping the three names in
 * order.
 */
package com.ez.internal.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void adaptPathToPlatformUsesThePlatformSeparator() {
		char s = File.separatorChar;
		assertEquals("a" + s + "b" + s + "c.txt", Utils.adaptPathToPlatform("a/b\\c.txt"));
	}
}
