package com.ez.log4j.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

/**
 * Reconfigures the log4j 2 logging of the plug-in to write in a given log file.
 */
public final class LoggerUtil {

	/** The system property through which a standard configuration names the log file. */
	private static final String LOG_FILE_PROPERTY = "ez.log.file"; //$NON-NLS-1$

	private LoggerUtil() {
	}

	/**
	 * Logs to the file from an easy configuration: a properties file with the level of the whole
	 * log (key level, INFO when missing) and the pattern of its lines (key pattern).
	 */
	public static void easyReconfigureLog(String configFile, String logFile) throws IOException {
		Properties p = new Properties();
		// A missing or unreadable configuration throws before logging is touched.
		try (InputStream in = new FileInputStream(configFile)) {
			p.load(in);
		}
		ConfigurationBuilder<BuiltConfiguration> b = ConfigurationBuilderFactory.newConfigurationBuilder();
		// One file appender named ez. The root logger refers to it by that name below.
		b.add(b.newAppender("ez", "File").addAttribute("fileName", logFile) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.add(b.newLayout("PatternLayout").addAttribute("pattern", p.getProperty("pattern", "%d %-5p %c - %m%n")))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Level.toLevel gives INFO for a missing or unknown level name.
		b.add(b.newRootLogger(Level.toLevel(p.getProperty("level"), Level.INFO)).add(b.newAppenderRef("ez"))); //$NON-NLS-1$ //$NON-NLS-2$
		// Replaces the whole running configuration, so loggers set up elsewhere are dropped.
		Configurator.reconfigure(b.build());
	}

	/**
	 * Logs to the file from a log4j 2 configuration file, which names the log file
	 * ${sys:ez.log.file}.
	 */
	public static void standardReconfigureLog(String configFile, String logFile) throws FileNotFoundException {
		File config = new File(configFile);
		// A missing path fails before the system property or the logging is changed.
		if (!config.isFile()) {
			throw new FileNotFoundException(configFile);
		}
		// Must be set before reconfigure, which resolves ${sys:ez.log.file} while it reads the
		// file.
		System.setProperty(LOG_FILE_PROPERTY, logFile);
		Configurator.reconfigure(config.toURI());
	}
}
