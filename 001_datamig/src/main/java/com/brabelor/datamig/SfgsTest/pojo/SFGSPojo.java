/*
 * Serializable data holder extending BasePojo with seven string fields for one rule record: serial
 * number, scheme name, its parsed sentence, handling rule, package name, rule code and group code.
 * Each getter and setter reads or writes one field directly, with no checks or conversion, so
 * nulls and empty strings pass through unchanged.
 */
package com.brabelor.datamig.SfgsTest.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

public class SFGSPojo extends BasePojo {

	private static final long serialVersionUID = 1L;

	/**
	 * Exposes the fixed serialization version 1L; changing the constant makes instances serialized
	 * earlier fail to deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	// 流水号
	private String c_IDEN;

	// 方案名称
	private String c_CK_NAME;

	// 方案解析
	private String c_CK_SENTENCE;

	// 处理规则
	private String c_CK_HANDLE;

	// 程序包名
	private String c_CK_P_NAME;

	// 规则代码
	private String c_CK_CODE;
	//分组编号
	private String c_GROUP_CODE;

	// Setter and Getter

	public String getC_IDEN() {
		return c_IDEN;
	}

	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}

	public String getC_CK_NAME() {
		return c_CK_NAME;
	}

	public void setC_CK_NAME(String c_CK_NAME) {
		this.c_CK_NAME = c_CK_NAME;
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

	public String getC_CK_P_NAME() {
		return c_CK_P_NAME;
	}

	public void setC_CK_P_NAME(String c_CK_P_NAME) {
		this.c_CK_P_NAME = c_CK_P_NAME;
	}

	public String getC_CK_CODE() {
		return c_CK_CODE;
	}

	public void setC_CK_CODE(String c_CK_CODE) {
		this.c_CK_CODE = c_CK_CODE;
	}

	public String getC_GROUP_CODE() {
		return c_GROUP_CODE;
	}

	public void setC_GROUP_CODE(String c_GROUP_CODE) {
		this.c_GROUP_CODE = c_GROUP_CODE;
	}

}
