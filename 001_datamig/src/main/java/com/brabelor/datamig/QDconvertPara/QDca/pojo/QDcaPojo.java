package com.brabelor.datamig.QDconvertPara.QDca.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * Row of the bank-account mapping table. Every field except c_IDEN starts as an empty string, so a
 * new pojo returns "" rather than null until set; c_IDEN stays null.
 */
public class QDcaPojo extends AuditableParamPojo {

	/**
	 * Same value as in QDfeePojo and QDindexPojo; serialization does not compare it across
	 * classes, only within one class.
	 */
	private static final long serialVersionUID = 5473229617698105295L;
	
	
	/**
	 * 标识
	 */
	private String c_IDEN;
		
	/**
	 * 银行帐号
	 */
	private String C_CASHACCCODE = "";
	
	/**
	 * 银行账户名称 
	 */
	private String C_CASHACCNAME = "";
	
	/**
	 * 银行账户类型 
	 */
	private String C_ACCTTYPENAME = "";
	
	/**
	 *  币种代码
	 */
	private String C_CURYCODE = "";
	
	/**
	 *  组合代码
	 */
	private String C_PORT_CODE = "";
	
	/**
	 *  存款行
	 */
	private String C_CA_CODE = "";
	
	/**
	 *  数据来源
	 */
	private String C_SRC = "";


	/**
	 * 标识 get set
	 * @return c_IDEN
	 */
	public String getC_IDEN() {
		// Null on a fresh instance, unlike the other fields, which default to "".
		return c_IDEN;
	}
	
	/**
	 * Setters store the argument as given, so null may be stored and then read back.
	 */
	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}
	
	/**
	 * 银行帐号 get set
	 * @return C_CASHACCCODE
	 */
	public String getC_CASHACCCODE() {
		return C_CASHACCCODE;
	}

	public void setC_CASHACCCODE(String c_CASHACCCODE) {
		C_CASHACCCODE = c_CASHACCCODE;
	}

	/**
	 * 银行账户名称 get set
	 * @return C_CASHACCNAME
	 */
	public String getC_CASHACCNAME() {
		return C_CASHACCNAME;
	}

	public void setC_CASHACCNAME(String c_CASHACCNAME) {
		C_CASHACCNAME = c_CASHACCNAME;
	}
	/**
	 * 银行账户类型 get set
	 * @return C_ACCTTYPENAME
	 */
	public String getC_ACCTTYPENAME() {
		return C_ACCTTYPENAME;
	}

	public void setC_ACCTTYPENAME(String c_ACCTTYPENAME) {
		C_ACCTTYPENAME = c_ACCTTYPENAME;
	}

	/**
	 * 币种代码 get set
	 * @return C_CURYCODE
	 */
	public String getC_CURYCODE() {
		return C_CURYCODE;
	}

	public void setC_CURYCODE(String c_CURYCODE) {
		C_CURYCODE = c_CURYCODE;
	}

	/**
	 * 组合代码 get set
	 * @return C_PORT_CODE
	 */
	public String getC_PORT_CODE() {
		return C_PORT_CODE;
	}

	public void setC_PORT_CODE(String c_PORT_CODE) {
		C_PORT_CODE = c_PORT_CODE;
	}

	/**
	 * 存款行 get set
	 * @return C_CA_CODE
	 */
	public String getC_CA_CODE() {
		return C_CA_CODE;
	}

	public void setC_CA_CODE(String c_CA_CODE) {
		C_CA_CODE = c_CA_CODE;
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
