/*
 * Maps each enum constant to a database column name, which toString returns. Several constants
 * differ from their column: n_PORT_MONEY gives N_PORT_COST and n_ORIG_MONEY gives N_PORT_MV, so
 * column lookups must go through the value, not the constant name.
 */
package com.brabelor.datamig.financialcheck.dao;

public enum GzbHdColumnName {
	id("C_IDEN"),c_PORT_NAME("C_PORT_NAME"), c_KM_CODE("C_KM_CODE"), c_KM_NAME("C_KM_NAME")
	, c_DC_CODE("C_DC_CODE")
	, c_KM_CODE2("C_KM_CODE2"), c_KM_NAME2("C_KM_NAME2"), n_AMOUNT("N_AMOUNT"), n_PORT_MONEY(
			"N_PORT_COST"), n_ORIG_MONEY("N_PORT_MV"), n_AMOUNT2("N_AMOUNT2"), n_PORT_MONEY2(
					"N_ORIG_COST2"), n_ORIG_MONEY2(
							"N_ORIG_MV2"), n_AMOUNT_DIFF("N_AMOUNT_DIFF"), n_PORT_MONEY_DIFF(
									"N_ORIG_COST_DIFF"), n_ORIG_MONEY_DIFF("N_ORIG_MV_DIFF"), diff("DIFF")
											, n_PORT_IV("N_PORT_IV")
													, n_PORT_IV2("N_PORT_IV2")
																										, n_PORT_IV_DIFF("N_PORT_IV_DIFF")
																										, c_SUSPENSION("C_SUSPENSION")
																										, c_SUSPENSION2("C_SUSPENSION2");
	private String value;

	private GzbHdColumnName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value.toString();
	}
}
