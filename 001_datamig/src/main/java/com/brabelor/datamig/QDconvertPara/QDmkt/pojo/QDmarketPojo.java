/*
 * Holds one market record as plain string properties, on top of the audit fields inherited from
 * AuditableParamPojo. Each getter and setter reads or writes one field directly, with no checks or
 * conversion.
 */
package com.brabelor.datamig.QDconvertPara.QDmkt.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

public class QDmarketPojo extends AuditableParamPojo {
	
	private static final long serialVersionUID = 5473229617698105295L;
  
	
	
	/**
	 * This field has no initializer, so it reads as null until it is set. The other fields start
	 * as empty strings.
	 */
	private String c_IDEN;
	
	private String C_EXCHANGECODE = "";
	
	private String C_EXCHANGENAME = "";
	
	private String C_MKT_CODE = "";
    
	private String C_SRC = "";

	public String getC_IDEN() {
		return c_IDEN;
	}

	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}

	public String getC_EXCHANGECODE() {
		return C_EXCHANGECODE;
	}

	public void setC_EXCHANGECODE(String c_EXCHANGECODE) {
		C_EXCHANGECODE = c_EXCHANGECODE;
	}

	public String getC_EXCHANGENAME() {
		return C_EXCHANGENAME;
	}

	public void setC_EXCHANGENAME(String c_EXCHANGENAME) {
		C_EXCHANGENAME = c_EXCHANGENAME;
	}

	public String getC_MKT_CODE() {
		return C_MKT_CODE;
	}

	public void setC_MKT_CODE(String c_MKT_CODE) {
		C_MKT_CODE = c_MKT_CODE;
	}

	public String getC_SRC() {
		return C_SRC;
	}

	public void setC_SRC(String c_SRC) {
		C_SRC = c_SRC;
	}
	

}
