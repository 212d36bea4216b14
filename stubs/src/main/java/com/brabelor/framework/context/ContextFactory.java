package com.brabelor.framework.context;

/**
 * Stand-in for the platform's session context factory; the same context in every thread.
 */
public class ContextFactory {

	private static final UserContext context = new UserContext();

	public static UserContext getContext() {
		return context;
	}
}
