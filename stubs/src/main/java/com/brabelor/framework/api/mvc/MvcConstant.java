package com.brabelor.framework.api.mvc;

/**
 * Stand-in for the platform's MvcConstant: the operation codes of the error messages.
 */
public class MvcConstant {

	public static final String _CodeSaveErr = "SaveErr";

	public static final String _CodeDelErr = "DelErr";
}
