package com.brabelor.datamig.QDconvertPara.QDfee.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * Row of the fee mapping table. Fields other than c_IDEN default to "", so only the identifier can
 * be null on a new instance.
 */
public class QDfeePojo extends AuditableParamPojo {

	/**
	 * Shares its serialVersionUID with the other pojos; it only has to stay fixed for this class.
	 */
	private static final long serialVersionUID = 5473229617698105295L;
	
	
	/**
	 * 标识
	 */
	private String c_IDEN;
		
	/**
	 * 费用代码
	 */
	private String C_FEECODE = "";
	
	/**
	 * 费用类型 
	 */
	private String C_FEENAME = "";
	
	/**
	 * 费用对应编码 
	 */
	private String C_FEE_CODE = "";
	
	/**
	 *  数据来源
	 */
	private String C_SRC = "";


	/**
	 * 标识 get set
	 * @return c_IDEN
	 */
	public String getC_IDEN() {
		return c_IDEN;
	}
	
	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}
	
	/**
	 * 费用代码 get set
	 * @return C_FEECODE
	 */
	public String getC_FEECODE() {
		return C_FEECODE;
	}

	public void setC_FEECODE(String c_FEECODE) {
		C_FEECODE = c_FEECODE;
	}

	/**
	 * 费用类型 get set
	 * @return C_FEENAME
	 */
	public String getC_FEENAME() {
		return C_FEENAME;
	}

	public void setC_FEENAME(String c_FEENAME) {
		C_FEENAME = c_FEENAME;
	}
	/**
	 * 费用对应编码 get set
	 * @return C_FEE_CODE
	 */
	public String getC_FEE_CODE() {
		return C_FEE_CODE;
	}

	public void setC_FEE_CODE(String c_FEE_CODE) {
		C_FEE_CODE = c_FEE_CODE;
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
	
}
