package com.brabelor.framework.api.common.co;

/**
 * Stand-in for the platform's portfolio bean: its code and build date (yyyy-MM-dd).
 */
public class Port extends BasePojo {

	private static final long serialVersionUID = 1L;

	private String c_PORT_CODE = "";
	private String d_BUILD = "";

	public String getC_PORT_CODE() {
		return c_PORT_CODE;
	}

	public void setC_PORT_CODE(String c_PORT_CODE) {
		this.c_PORT_CODE = c_PORT_CODE;
	}

	public String getD_BUILD() {
		return d_BUILD;
	}

	public void setD_BUILD(String d_BUILD) {
		this.d_BUILD = d_BUILD;
	}
}
