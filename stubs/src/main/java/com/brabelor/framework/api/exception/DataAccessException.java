package com.brabelor.framework.api.exception;

/**
 * Stand-in for the platform's DataAccessException: a failed database access.
 */
public class DataAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DataAccessException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
