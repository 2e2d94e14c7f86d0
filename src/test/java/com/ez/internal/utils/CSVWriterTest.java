/*
 * Checks the CSV quoting rules with ";" as separator, the CRLF line ends, appending to an existing
 * file, and the null answer for a path that cannot be opened as a file.
 */
package com.ez.internal.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CSVWriterTest {

	@TempDir
	Path dir;

	@Test
	void quotesCellsHoldingSeparatorQuoteOrLineBreak() throws Exception {
		File file = dir.resolve("out.csv").toFile();
		CSVWriter writer = CSVWriter.open(file);
		writer.setSeparator(";");
		// Expected: "a;b" is quoted for the separator, the inner quotes are doubled, the cell with
		// a line break is quoted, and the null cell gives an empty last field.
		writer.write(new String[] { "PRG1", "a;b", "say \"hi\"", "two\nlines", null });
		// writeLine puts its text out as it is, with no quoting, although it holds the separator.
		writer.writeLine("raw;line");
		writer.close();
		assertTrue(writer.isExportOK());
		assertEquals("PRG1;\"a;b\";\"say \"\"hi\"\"\";\"two\nlines\";\r\nraw;line\r\n",
				new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		CSVWriter appender = CSVWriter.open(file, true);
		appender.writeLine("more");
		appender.close();
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).endsWith("raw;line\r\nmore\r\n"));
	}

	@Test
	void givesNoWriterWhenTheFileCannotBeOpened() {
		// The temporary directory is a directory, so opening it as a file fails and open returns
		// null.
		assertNull(CSVWriter.open(dir.toFile()));
	}
}
