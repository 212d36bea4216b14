/*
 * Carries one row of the account mapping check: the fund code, the two sets of account code,
 * parent and name, account attributes, the dimension codes of the mapping, the year and the source
 * system. Every field except fACCTCODE_P has a column of the same name, ignoring case, in the
 * query KmMapCheckSqlBuilder builds.
 */
package com.brabelor.datamig.kmmapcheck.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * Every field starts as an empty string rather than null, so a getter returns "" until its setter
 * runs. Setters store whatever they are given, null included.
 */
public class KmMapPojo  extends AuditableParamPojo{
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;
	
	/**基金代码*/
	private String fJJDM = "";
	/**科目代码*/
	private String fACCTCODE = "";
	/**上级科目代码*/
	private String fACCTPARENT = "";
	/**科目名称*/
	private String fACCTNAME = "";
	/***科目代码*/
	private String c_KM_CODE = "";
	/**上级科目代码*/
	private String c_KM_CODE_P = "";
	/**科目名称*/
	private String c_KM_NAME = "";
	/**科目属性*/
	private String fACCTATTR = "";
	/**投资类型分类代码*/
	private String c_DV_INVEST_CLS = "";
	/**借贷方向*/
	private String c_DV_JD_WAY = "";
	/**核算代码*/
	private String c_DAI_CODE = "";
	/**市场代码*/
	private String c_MKT_CODE = "";
	/**控制组合代码*/
	private String c_CA_CODE = "";
	/**证券代码*/
	private String c_SEC_CODE = "";
	/**证券品种代码*/
	private String c_SEC_VAR_CODE = "";
	/**币种代码*/
	private String c_DC_CODE = "";
	/**科目编码年份*/
	private String fYEAR = "";
	/**来源系统*/
	private String src = "";
	/**上级科目代码(底稿科目)*/
	private String fACCTCODE_P = "";
	
	/**
	 * No column of the check query has this name, so rows read from that query alone leave it at
	 * its default.
	 */
	public String getfACCTCODE_P() {
		return fACCTCODE_P;
	}
	public void setfACCTCODE_P(String fACCTCODE_P) {
		this.fACCTCODE_P = fACCTCODE_P;
	}
	public String getSrc() {
		return src;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public String getfYEAR() {
		return fYEAR;
	}
	public void setfYEAR(String fYEAR) {
		this.fYEAR = fYEAR;
	}
	/**
	 * Accessor names keep the field's lowercase first letter (getfJJDM for fJJDM), so renaming a
	 * field means renaming its getter and setter together.
	 */
	public String getfJJDM() {
		return fJJDM;
	}
	public void setfJJDM(String fJJDM) {
		this.fJJDM = fJJDM;
	}
	public String getfACCTCODE() {
		return fACCTCODE;
	}
	public void setfACCTCODE(String fACCTCODE) {
		this.fACCTCODE = fACCTCODE;
	}
	public String getfACCTPARENT() {
		return fACCTPARENT;
	}
	public void setfACCTPARENT(String fACCTPARENT) {
		this.fACCTPARENT = fACCTPARENT;
	}
	public String getfACCTNAME() {
		return fACCTNAME;
	}
	public void setfACCTNAME(String fACCTNAME) {
		this.fACCTNAME = fACCTNAME;
	}
	public String getC_KM_CODE() {
		return c_KM_CODE;
	}
	public void setC_KM_CODE(String c_KM_CODE) {
		this.c_KM_CODE = c_KM_CODE;
	}
	public String getC_KM_CODE_P() {
		return c_KM_CODE_P;
	}
	public void setC_KM_CODE_P(String c_KM_CODE_P) {
		this.c_KM_CODE_P = c_KM_CODE_P;
	}
	public String getC_KM_NAME() {
		return c_KM_NAME;
	}
	public void setC_KM_NAME(String c_KM_NAME) {
		this.c_KM_NAME = c_KM_NAME;
	}
	public String getfACCTATTR() {
		return fACCTATTR;
	}
	public void setfACCTATTR(String fACCTATTR) {
		this.fACCTATTR = fACCTATTR;
	}

	public String getC_DV_INVEST_CLS() {
		return c_DV_INVEST_CLS;
	}
	public void setC_DV_INVEST_CLS(String c_DV_INVEST_CLS) {
		this.c_DV_INVEST_CLS = c_DV_INVEST_CLS;
	}
	/**
	 * When filled from the check query, this holds the label produced by its CASE, not the JD_J or
	 * JD_D code.
	 */
	public String getC_DV_JD_WAY() {
		return c_DV_JD_WAY;
	}
	public void setC_DV_JD_WAY(String c_DV_JD_WAY) {
		this.c_DV_JD_WAY = c_DV_JD_WAY;
	}
	/**
	 * When filled from the check query, C_DAI_CODE, C_MKT_CODE and C_DC_CODE hold looked-up names
	 * rather than codes.
	 */
	public String getC_DAI_CODE() {
		return c_DAI_CODE;
	}
	public void setC_DAI_CODE(String c_DAI_CODE) {
		this.c_DAI_CODE = c_DAI_CODE;
	}
	public String getC_MKT_CODE() {
		return c_MKT_CODE;
	}
	public void setC_MKT_CODE(String c_MKT_CODE) {
		this.c_MKT_CODE = c_MKT_CODE;
	}
	public String getC_CA_CODE() {
		return c_CA_CODE;
	}
	public void setC_CA_CODE(String c_CA_CODE) {
		this.c_CA_CODE = c_CA_CODE;
	}
	public String getC_SEC_CODE() {
		return c_SEC_CODE;
	}
	public void setC_SEC_CODE(String c_SEC_CODE) {
		this.c_SEC_CODE = c_SEC_CODE;
	}
	public String getC_SEC_VAR_CODE() {
		return c_SEC_VAR_CODE;
	}
	public void setC_SEC_VAR_CODE(String c_SEC_VAR_CODE) {
		this.c_SEC_VAR_CODE = c_SEC_VAR_CODE;
	}
	public String getC_DC_CODE() {
		return c_DC_CODE;
	}
	public void setC_DC_CODE(String c_DC_CODE) {
		this.c_DC_CODE = c_DC_CODE;
	}
	/**
	 * Static accessor for the serialization ID; it returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
