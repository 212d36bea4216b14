/*
 * Serializable BasePojo holding three string fields with plain getters and setters: c_MKTSRCCODE,
 * c_MKTSRCNAME and c_DV_PLAT.
 */
package com.brabelor.datamig.dataconvertset.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

public class DCSJYPT extends BasePojo {

	private static final long serialVersionUID = -7875208234352858782L;
	
	/**
	 * Each field starts as the empty string, so a getter returns "" rather than null until a
	 * setter stores another value, null included.
	 */
	private String c_MKTSRCCODE = "";
	private String c_MKTSRCNAME = "";
	private String c_DV_PLAT = "";


	public String getC_MKTSRCCODE() {
		return c_MKTSRCCODE;
	}

	public void setC_MKTSRCCODE(String c_MKTSRCCODE) {
		this.c_MKTSRCCODE = c_MKTSRCCODE;
	}

	public String getC_MKTSRCNAME() {
		return c_MKTSRCNAME;
	}

	public void setC_MKTSRCNAME(String c_MKTSRCNAME) {
		this.c_MKTSRCNAME = c_MKTSRCNAME;
	}

	public String getC_DV_PLAT() {
		return c_DV_PLAT;
	}

	public void setC_DV_PLAT(String c_DV_PLAT) {
		this.c_DV_PLAT = c_DV_PLAT;
	}

}
