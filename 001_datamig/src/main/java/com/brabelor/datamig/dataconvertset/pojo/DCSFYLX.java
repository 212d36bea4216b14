/*
 * Serializable BasePojo holding three string fields with plain getters and setters: c_FEECODE,
 * c_FEENAME and c_FEE_CODE.
 */
package com.brabelor.datamig.dataconvertset.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

public class DCSFYLX extends BasePojo {

	private static final long serialVersionUID = -7875208234352858782L;
	
	/**
	 * Each field starts as the empty string, so a getter returns "" rather than null until a
	 * setter stores another value, null included.
	 */
	private String c_FEECODE = "";
	private String c_FEENAME = "";
	private String c_FEE_CODE = "";

	public String getC_FEECODE() {
		return c_FEECODE;
	}

	public void setC_FEECODE(String c_FEECODE) {
		this.c_FEECODE = c_FEECODE;
	}

	public String getC_FEENAME() {
		return c_FEENAME;
	}

	public void setC_FEENAME(String c_FEENAME) {
		this.c_FEENAME = c_FEENAME;
	}

	public String getC_FEE_CODE() {
		return c_FEE_CODE;
	}

	public void setC_FEE_CODE(String c_FEE_CODE) {
		this.c_FEE_CODE = c_FEE_CODE;
	}

}
