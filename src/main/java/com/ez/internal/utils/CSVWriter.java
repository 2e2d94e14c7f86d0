package com.ez.internal.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a CSV file line by line. Cells written with {@link #write(String[])} are joined by the
 * separator and quoted when they hold the separator, a quote or a line break; any write error is
 * logged and reported by {@link #isExportOK()}.
 */
public class CSVWriter {

	private static final Logger L = LoggerFactory.getLogger(CSVWriter.class);

	private final Writer out;
	private String separator = ","; //$NON-NLS-1$
	private boolean exportOK = true;

	private CSVWriter(Writer out) {
		this.out = out;
	}

	public static CSVWriter open(File file) {
		return open(file, false);
	}

	/**
	 * @return the writer, or null when the file cannot be opened
	 */
	public static CSVWriter open(File file, boolean append) {
		try {
			// Always UTF-8, whatever the platform default. With append set, the file's current
			// content is kept.
			return new CSVWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)));
		} catch (IOException e) {
			L.error("cannot open {}", file, e); //$NON-NLS-1$
			// Callers must check for null before writing.
			return null;
		}
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	/**
	 * Writes the text as one line, as it is.
	 */
	public void writeLine(String line) {
		try {
			out.write(line);
			// Lines end in CRLF on every platform.
			out.write("\r\n"); //$NON-NLS-1$
		} catch (IOException e) {
			// The first failure sticks. Later lines are still attempted.
			exportOK = false;
			L.error("cannot write CSV line", e); //$NON-NLS-1$
		}
	}

	/**
	 * Writes the cells as one line.
	 */
	public void write(String[] cells) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < cells.length; i++) {
			if (i > 0) {
				line.append(separator);
			}
			line.append(quote(cells[i]));
		}
		writeLine(line.toString());
	}

	private String quote(String cell) {
		if (cell == null) {
			// A null cell is written as an empty cell.
			return ""; //$NON-NLS-1$
		}
		// With separator ',', a,b is written as "a,b" and say "hi" as "say ""hi""". contains()
		// also handles separators longer than one character.
		if (cell.contains(separator) || cell.indexOf('"') >= 0 || cell.indexOf('\n') >= 0 || cell.indexOf('\r') >= 0) {
			return '"' + cell.replace("\"", "\"\"") + '"'; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return cell;
	}

	public void close() {
		try {
			// Closing flushes the buffer, and a write error may only show up here. Read isExportOK
			// after close.
			out.close();
		} catch (IOException e) {
			exportOK = false;
			L.error("cannot close CSV file", e); //$NON-NLS-1$
		}
	}

	/**
	 * @return true when every line was written and the file closed
	 */
	public boolean isExportOK() {
		return exportOK;
	}
}
