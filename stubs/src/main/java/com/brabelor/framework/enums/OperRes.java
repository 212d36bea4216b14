package com.brabelor.framework.enums;

/**
 * Stand-in for the platform's OperRes: the result of an operation.
 */
public enum OperRes {
	Success
}
