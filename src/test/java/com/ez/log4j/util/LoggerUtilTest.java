/*
 * Each test reconfigures log4j to write to a file in a temporary directory, then reads the file
 * back to see which levels reached it.
 */
package com.ez.log4j.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reconfigures with the configurations the plug-in ships in resources/. */
class LoggerUtilTest {

	private static final Logger L = LogManager.getLogger(LoggerUtilTest.class);

	@Test
	void standardWritesTheLogFileAtItsLevel(@TempDir File dir) throws Exception {
		File log = new File(dir, "ez.log");
		// The configuration path is relative to the working directory, so the test must run from
		// the directory that holds resources/.
		LoggerUtil.standardReconfigureLog(new File("resources/log4j2.xml").getAbsolutePath(), log.getAbsolutePath());
		L.info("standard info");
		L.debug("standard debug");
		String text = Files.readString(log.toPath());
		assertTrue(text.contains("standard info"));
		// Info reaches the file but debug does not, so the standard configuration's level lies
		// between them.
		assertFalse(text.contains("standard debug"));
	}

	@Test
	void easyWritesTheLogFileAtItsLevel(@TempDir File dir) throws Exception {
		File log = new File(dir, "ez.log");
		LoggerUtil.easyReconfigureLog(new File("resources/LogConfigurator.properties").getAbsolutePath(), log.getAbsolutePath());
		L.debug("easy debug");
		// Unlike the standard configuration, the easy one lets debug lines through.
		assertTrue(Files.readString(log.toPath()).contains("easy debug"));
	}
}
