/*
 * Maps each property name of a balance-table check record to its column name. The constant names
 * are the property names, and the strings are the column names that toString returns.
 */
package com.brabelor.datamig.financialcheck.dao;

/**
 * 新核对平台 余额表自动核对
 * 表的内容与字段一一对应
 **/
public enum YebHdColumnName {
  id(""),
	c_PORT_CODE("C_PORT_CODE"),
	c_DC_CODE("C_DC_CODE"),
	c_KM_CODE("C_KM_CODE"),
	c_KM_NAME("C_KM_NAME"),
	n_AMOUNT("N_AMOUNT"),
	n_PORT_MONEY("N_PORT_MONEY"),
	n_ORIG_MONEY("N_ORIG_MONEY"),
	n_PM_DEB("N_PM_DEB"),
	n_PM_CRE("N_PM_CRE"),

	c_KM_CODE2("C_KM_CODE2"),
	c_KM_NAME2("C_KM_NAME2"),
	n_AMOUNT2("N_AMOUNT2"),
	n_PORT_MONEY2("N_PORT_MONEY2"),
	n_ORIG_MONEY2("N_ORIG_MONEY2"),

	n_AMOUNT_DIFF("N_AMOUNT_DIFF"),
	n_PORT_MONEY_DIFF("N_PORT_MONEY_DIFF"),
	n_ORIG_MONEY_DIFF("N_ORIG_MONEY_DIFF"),
	n_PM_DEB_DIFF("N_PM_DEB_DIFF"),
	n_PM_CRE_DIFF("N_PM_CRE_DIFF"),
	n_PM_DEB2("N_PM_DEB2"),
	diff("DIFF"),
	n_PM_CRE2("N_PM_CRE2");
	private String value;

	YebHdColumnName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
