/*
 * Holds one market source record as string properties, on top of the audit fields from
 * AuditableParamPojo. Each accessor reads or writes its field directly, with no checks.
 */
package com.brabelor.datamig.QDconvertPara.QDsource.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

public class QDsourcePojo extends AuditableParamPojo {
	
	private static final long serialVersionUID = 5473229617698105295L;
  
	
	
	/**
	 * This field has no initializer, so it reads as null until set. The other fields default to
	 * empty strings.
	 */
	private String c_IDEN;
	
	private String C_MKTSRCCODE = "";
	
	private String C_MKTSRCNAME = "";
	
	private String C_DV_PLAT = "";
	
	private String C_SRC = "";

	public String getC_IDEN() {
		return c_IDEN;
	}

	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}

	public String getC_MKTSRCCODE() {
		return C_MKTSRCCODE;
	}

	public void setC_MKTSRCCODE(String c_MKTSRCCODE) {
		C_MKTSRCCODE = c_MKTSRCCODE;
	}

	public String getC_MKTSRCNAME() {
		return C_MKTSRCNAME;
	}

	public void setC_MKTSRCNAME(String c_MKTSRCNAME) {
		C_MKTSRCNAME = c_MKTSRCNAME;
	}

	public String getC_SRC() {
		return C_SRC;
	}

	public void setC_SRC(String c_SRC) {
		C_SRC = c_SRC;
	}

	public String getC_DV_PLAT() {
		return C_DV_PLAT;
	}

	public void setC_DV_PLAT(String c_DV_PLAT) {
		C_DV_PLAT = c_DV_PLAT;
	}

}
