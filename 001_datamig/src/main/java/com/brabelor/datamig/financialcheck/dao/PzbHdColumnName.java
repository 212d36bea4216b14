/*
 * Maps each constant to a result column name, which toString returns; columns come as first-side
 * values, second-side values ending in 2 and _DIFF columns, plus one DIFF column.
 */
package com.brabelor.datamig.financialcheck.dao;

public enum PzbHdColumnName {
	c_PORT_NAME("C_PORT_NAME"),
	c_KM_CODE("C_KM_CODE"),
	c_KM_NAME("C_KM_NAME"),
	c_DC_CODE("C_DC_CODE"),
	c_KM_CODE2("C_KM_CODE2"),//后面差异比对时用于对比的科目代码
	c_KM_NAME2("C_KM_NAME2"),
	n_AMOUNT("N_AMOUNT"),
	n_PORT_MONEY("N_PORT_MONEY"),
	n_ORIG_MONEY("N_ORIG_MONEY"),
	n_AMOUNT2("N_AMOUNT2"),
	n_PORT_MONEY2("N_ORIG_COST2"),
	n_ORIG_MONEY2("N_ORIG_MV2"),
	n_AMOUNT_DIFF("N_AMOUNT_DIFF"),
	n_PORT_MONEY_DIFF("N_ORIG_COST_DIFF"),
	n_ORIG_MONEY_DIFF("N_ORIG_MV_DIFF"),
	n_PM_DEB("N_PM_DEB"),
	n_PM_CRE("N_PM_CRE"),
	n_PM_DEB2("N_PM_DEB2"),
	n_PM_CRE2("N_PM_CRE2"),
	n_PM_DEB_DIFF("N_PM_DEB_DIFF"),
	n_PM_CRE_DIFF("N_PM_CRE_DIFF"),
	diff("DIFF"),
	;

	private String value;
	/**
	 * Because toString returns this stored text, concatenating a constant into a string yields the
	 * column name.
	 */
	private PzbHdColumnName(String value) {
		this.value = value;
	}
	@Override
	public String toString() {
		return this.value.toString();
	}
	
}
