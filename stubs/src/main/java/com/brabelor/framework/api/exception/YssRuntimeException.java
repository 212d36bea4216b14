package com.brabelor.framework.api.exception;

/**
 * Stand-in for the platform's YssRuntimeException, the root of its service exceptions.
 */
public class YssRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public YssRuntimeException(Throwable cause) {
		super(cause);
	}
}
