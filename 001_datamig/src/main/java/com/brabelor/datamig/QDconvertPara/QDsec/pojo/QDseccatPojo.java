/*
 * Holds one security category record as string properties, on top of the audit fields from
 * AuditableParamPojo. Each accessor reads or writes its field directly, with no validation or
 * conversion.
 */
package com.brabelor.datamig.QDconvertPara.QDsec.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

public class QDseccatPojo extends AuditableParamPojo {
	
	/**
	 * This serialVersionUID has the same value as the other pojos here. Changing it makes
	 * instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 5473229617698105295L;
  
	
	
	/**
	 * This field has no initializer, so it is null until set, while the other fields default to
	 * empty strings.
	 */
	private String c_IDEN;
	
	private String C_CATCODE = "";
	
	private String C_CATNAME = "";
	
	private String C_SUBCATCODE = "";
	
	private String C_SUBCATNAME = "";
	
	private String C_CAT_CODE = "";
	
	private String C_SRC = "";

	public String getC_CATCODE() {
		return C_CATCODE;
	}

	public void setC_CATCODE(String c_CATCODE) {
		C_CATCODE = c_CATCODE;
	}

	public String getC_CATNAME() {
		return C_CATNAME;
	}

	public void setC_CATNAME(String c_CATNAME) {
		C_CATNAME = c_CATNAME;
	}

	public String getC_SUBCATCODE() {
		return C_SUBCATCODE;
	}

	public void setC_SUBCATCODE(String c_SUBCATCODE) {
		C_SUBCATCODE = c_SUBCATCODE;
	}

	public String getC_SUBCATNAME() {
		return C_SUBCATNAME;
	}

	public void setC_SUBCATNAME(String c_SUBCATNAME) {
		C_SUBCATNAME = c_SUBCATNAME;
	}

	public String getC_CAT_CODE() {
		return C_CAT_CODE;
	}

	public void setC_CAT_CODE(String c_CAT_CODE) {
		C_CAT_CODE = c_CAT_CODE;
	}

	public String getC_IDEN() {
		return c_IDEN;
	}

	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}

	public String getC_SRC() {
		return C_SRC;
	}

	public void setC_SRC(String c_SRC) {
		C_SRC = c_SRC;
	}

	
}
