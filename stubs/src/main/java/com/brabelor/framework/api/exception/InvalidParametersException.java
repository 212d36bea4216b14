package com.brabelor.framework.api.exception;

/**
 * Stand-in for the platform's InvalidParametersException: a missing or wrong argument.
 */
public class InvalidParametersException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidParametersException(String msg) {
		super(msg);
	}
}
