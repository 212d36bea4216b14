package com.brabelor.framework.api.logger;

import java.util.logging.Level;

/**
 * Stand-in for the platform's log manager: each logger writes through java.util.logging.
 */
public class LogManager {

	public static Logger getLogger(Class<?> clazz) {
		final java.util.logging.Logger jul = java.util.logging.Logger.getLogger(clazz.getName());
		return new Logger() {
			public void log(String msg) {
				jul.log(Level.INFO, msg);
			}

			public void log(String msg, Throwable ex) {
				jul.log(Level.INFO, msg, ex);
			}

			public void debug(String msg) {
				jul.log(Level.FINE, msg);
			}

			public void debug(String msg, Throwable ex) {
				jul.log(Level.FINE, msg, ex);
			}

			public void warn(String msg) {
				jul.log(Level.WARNING, msg);
			}

			public void error(String msg) {
				jul.log(Level.SEVERE, msg);
			}
		};
	}
}
