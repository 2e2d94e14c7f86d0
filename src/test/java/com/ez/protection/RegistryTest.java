/*
 * Checks that without a licence every feature check fails, including a null name and one set as a
 * system property.
 */
package com.ez.protection;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class RegistryTest {

	@Test
	void refusesEveryFeatureWithoutALicence() {
		// The property shows that a system property alone grants nothing; the finally block clears
		// it so other tests never see it.
		System.setProperty("export.tsgraph", "true");
		try {
			Registry reg = Registry.getInstance();
			assertFalse(reg.check("print.tsgraph"));
			assertFalse(reg.check("export.tsgraph"));
			assertFalse(reg.check("com.ez.example.ExampleAnalysis"));
			assertFalse(reg.check(null));
		} finally {
			System.clearProperty("export.tsgraph");
		}
	}
}
