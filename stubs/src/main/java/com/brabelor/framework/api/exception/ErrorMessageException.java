package com.brabelor.framework.api.exception;

/**
 * Stand-in for the platform's ErrorMessageException: carries the message shown to the user.
 */
public class ErrorMessageException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ErrorMessageException(Throwable cause, String userMsg) {
		super(userMsg, cause);
	}
}
