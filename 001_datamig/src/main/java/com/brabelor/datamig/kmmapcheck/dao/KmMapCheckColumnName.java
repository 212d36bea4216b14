/*
 * Each enum constant stores an upper-case column name and toString returns that name, so string
 * concatenation yields the column name (FACCTCODE, C_KM_CODE and so on) rather than the constant's
 * own name.
 */
package com.brabelor.datamig.kmmapcheck.dao;

public enum KmMapCheckColumnName {

	fJJDM("FJJDM"), fACCTCODE("FACCTCODE"), fACCTPARENT("FACCTPARENT"), fACCTNAME("FACCTNAME"), c_KM_CODE("C_KM_CODE"), c_KM_CODE_P(
			"C_KM_CODE_P"), c_KM_NAME("C_KM_NAME"), fACCTATTR("FACCTATTR"), c_DV_INVEST_CLS("C_DV_INVEST_CLS"), c_DV_JD_WAY("C_DV_JD_WAY"), c_DAI_CODE(
			"C_DAI_CODE"), c_MKT_CODE("C_MKT_CODE"), c_CA_CODE("C_CA_CODE"), c_SEC_CODE("C_SEC_CODE"), c_SEC_VAR_CODE("C_SEC_VAR_CODE"), c_DC_CODE(
			"C_DC_CODE"), fYEAR("FYEAR"), src("SRC");

	private String value;

	private KmMapCheckColumnName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value.toString();
	}
}
