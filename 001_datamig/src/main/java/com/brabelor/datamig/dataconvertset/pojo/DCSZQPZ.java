/*
 * Serializable BasePojo holding five string fields with plain getters and setters: category code
 * and name, subcategory code and name, and c_CAT_CODE. Its c_CATCODE field matches the C_CATCODE
 * column that DCSZQPZSqlBuilder sorts on.
 */
package com.brabelor.datamig.dataconvertset.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

public class DCSZQPZ extends BasePojo {

	private static final long serialVersionUID = -7875208234352858782L;
	
	/**
	 * Each field starts as the empty string, so a getter returns "" rather than null until a
	 * setter stores another value, null included.
	 */
	private String c_CATCODE = "";
	private String c_CATNAME = "";
	private String c_SUBCATCODE = "";
	private String c_SUBCATNAME = "";
	private String c_CAT_CODE = "";


	public String getC_CATCODE() {
		return c_CATCODE;
	}

	public void setC_CATCODE(String c_CATCODE) {
		this.c_CATCODE = c_CATCODE;
	}

	public String getC_CATNAME() {
		return c_CATNAME;
	}

	public void setC_CATNAME(String c_CATNAME) {
		this.c_CATNAME = c_CATNAME;
	}

	public String getC_SUBCATCODE() {
		return c_SUBCATCODE;
	}

	public void setC_SUBCATCODE(String c_SUBCATCODE) {
		this.c_SUBCATCODE = c_SUBCATCODE;
	}

	public String getC_SUBCATNAME() {
		return c_SUBCATNAME;
	}

	public void setC_SUBCATNAME(String c_SUBCATNAME) {
		this.c_SUBCATNAME = c_SUBCATNAME;
	}

	public String getC_CAT_CODE() {
		return c_CAT_CODE;
	}

	public void setC_CAT_CODE(String c_CAT_CODE) {
		this.c_CAT_CODE = c_CAT_CODE;
	}
	
	

}
