package com.brabelor.framework.log.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the platform's log configurator: the file is a java.util.Properties XML file whose
 * entries are java.util.logging settings, which the loggers of LogManager then follow.
 */
public class LogConfiguratorSupport {

	public static void initLogging(String path) throws IOException {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			settings.loadFromXML(in);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		settings.store(out, null);
		java.util.logging.LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(out.toByteArray()));
	}
}
