/*
 * Holds one data-check entry for the audit-capable parameter base class: its name, content, check
 * statement and handling text, each with a plain getter and setter.
 */
package com.brabelor.datamig.datacheck.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

public class DataCheck extends AuditableParamPojo {
	
	private static final long serialVersionUID = -7875208234352858781L;
	
	/**
	 * Every text field starts as an empty string, so getters return "" rather than null unless a
	 * setter is given null.
	 */
	private String c_CK_NAME = "";
	private String c_CK_CONTENT = "";
	private String c_CK_SENTENCE = "";
	private String c_CK_HANDLE = "";
	
	public String getC_CK_NAME() {
		return c_CK_NAME;
	}
	public void setC_CK_NAME(String c_CK_NAME) {
		this.c_CK_NAME = c_CK_NAME;
	}
	public String getC_CK_CONTENT() {
		return c_CK_CONTENT;
	}
	public void setC_CK_CONTENT(String c_CK_CONTENT) {
		this.c_CK_CONTENT = c_CK_CONTENT;
	}
	public String getC_CK_SENTENCE() {
		return c_CK_SENTENCE;
	}
	public void setC_CK_SENTENCE(String c_CK_SENTENCE) {
		this.c_CK_SENTENCE = c_CK_SENTENCE;
	}
	public String getC_CK_HANDLE() {
		return c_CK_HANDLE;
	}
	public void setC_CK_HANDLE(String c_CK_HANDLE) {
		this.c_CK_HANDLE = c_CK_HANDLE;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
