package com.brabelor.framework.api.common.co;

/**
 * Stand-in for the platform's function (menu) bean: its code and name.
 */
public class SysFun extends BasePojo {

	private static final long serialVersionUID = 1L;

	private String c_FUN_CODE = "";
	private String c_FUN_NAME = "";

	public String getC_FUN_CODE() {
		return c_FUN_CODE;
	}

	public void setC_FUN_CODE(String c_FUN_CODE) {
		this.c_FUN_CODE = c_FUN_CODE;
	}

	public String getC_FUN_NAME() {
		return c_FUN_NAME;
	}

	public void setC_FUN_NAME(String c_FUN_NAME) {
		this.c_FUN_NAME = c_FUN_NAME;
	}
}
