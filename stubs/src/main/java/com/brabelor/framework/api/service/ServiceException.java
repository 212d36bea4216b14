package com.brabelor.framework.api.service;

import com.brabelor.framework.api.exception.YssRuntimeException;

/**
 * Stand-in for the platform's ServiceException: a failure of a service call.
 */
public class ServiceException extends YssRuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException(Throwable cause) {
		super(cause);
	}
}
