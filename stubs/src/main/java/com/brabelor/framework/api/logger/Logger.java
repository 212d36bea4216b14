package com.brabelor.framework.api.logger;

/**
 * Stand-in for the platform's logger interface (the platform itself is absent).
 */
public interface Logger {

	void log(String msg);

	void log(String msg, Throwable ex);

	void debug(String msg);

	void debug(String msg, Throwable ex);

	void warn(String msg);

	void error(String msg);
}
