package com.brabelor.framework.api.common.co;

/**
 * Stand-in for the platform's base of parameter pojos.
 */
public class ParamPojo extends BasePojo {

	private static final long serialVersionUID = 1L;
}
