/*
 * Serializable BasePojo holding three string fields with plain getters and setters:
 * c_EXCHANGECODE, c_EXCHANGENAME and c_MKT_CODE.
 */
package com.brabelor.datamig.dataconvertset.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

public class DCSJYSC extends BasePojo {

	private static final long serialVersionUID = -7875208234352858782L;
	
	/**
	 * Each field starts as the empty string, so a getter returns "" rather than null until a
	 * setter stores another value, null included.
	 */
	private String c_EXCHANGECODE = "";
	private String c_EXCHANGENAME = "";
	private String c_MKT_CODE = "";


	public String getC_EXCHANGECODE() {
		return c_EXCHANGECODE;
	}

	public void setC_EXCHANGECODE(String c_EXCHANGECODE) {
		this.c_EXCHANGECODE = c_EXCHANGECODE;
	}

	public String getC_EXCHANGENAME() {
		return c_EXCHANGENAME;
	}

	public void setC_EXCHANGENAME(String c_EXCHANGENAME) {
		this.c_EXCHANGENAME = c_EXCHANGENAME;
	}

	public String getC_MKT_CODE() {
		return c_MKT_CODE;
	}

	public void setC_MKT_CODE(String c_MKT_CODE) {
		this.c_MKT_CODE = c_MKT_CODE;
	}

}
