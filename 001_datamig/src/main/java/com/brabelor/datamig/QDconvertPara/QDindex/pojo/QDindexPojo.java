package com.brabelor.datamig.QDconvertPara.QDindex.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * Row of the index mapping table. Fields other than c_IDEN start as "", so reading them before any
 * set returns an empty string, not null.
 */
public class QDindexPojo extends AuditableParamPojo {

	/**
	 * Same value as the other pojos; it only needs to stay unchanged for this class so stored
	 * forms still read.
	 */
	private static final long serialVersionUID = 5473229617698105295L;
	

	/**
	 * 标识
	 */
	private String c_IDEN;
		
	/**
	 * 指数代码
	 */
	private String C_KEY_CODE = "";
	
	/**
	 * 指数名称 
	 */
	private String C_KEY_NAME = "";
	
	/**
	 * 对应代码
	 */
	private String C_FACCTCODE = "";
	
	/**
	 * 代码对应名称
	 */
	private String C_FACCTNAME = "";
	
	/**
	 *  数据来源
	 */
	private String C_SRC = "";

	
	/**
	 * 标识 get set
	 * @return c_IDEN
	 */
	public String getC_IDEN() {
		// Null until set, unlike the fields that default to "".
		return c_IDEN;
	}
	
	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}

	/**
	 * 指数代码 get set
	 * @return C_KEY_CODE
	 */
	public String getC_KEY_CODE() {
		return C_KEY_CODE;
	}

	public void setC_KEY_CODE(String c_KEY_CODE) {
		C_KEY_CODE = c_KEY_CODE;
	}

	/**
	 * 指数名称 get set
	 * @return C_KEY_NAME
	 */
	public String getC_KEY_NAME() {
		return C_KEY_NAME;
	}

	public void setC_KEY_NAME(String c_KEY_NAME) {
		C_KEY_NAME = c_KEY_NAME;
	}

	/**
	 * 数据来源 get set
	 * @return C_SRC
	 */
	public String getC_SRC() {
		return C_SRC;
	}

	public void setC_SRC(String c_SRC) {
		C_SRC = c_SRC;
	}

	/**
	 * 对应代码 get set
	 * @return C_FACCTCODE
	 */
	public String getC_FACCTCODE() {
		return C_FACCTCODE;
	}

	public void setC_FACCTCODE(String c_FACCTCODE) {
		C_FACCTCODE = c_FACCTCODE;
	}

	/**
	 * 代码对应名称 get set
	 * @return C_FACCTNAME
	 */
	public String getC_FACCTNAME() {
		return C_FACCTNAME;
	}

	public void setC_FACCTNAME(String c_FACCTNAME) {
		C_FACCTNAME = c_FACCTNAME;
	}
	
}
