/*
 * Maps bean property names to the upper-case column aliases of the detail query. HZJKQSBSqlbuilder
 * looks constants up by name with valueOf, so each constant name must match an HzjkqsbPojo
 * property exactly.
 */
package com.brabelor.datamig.financialcheck.dao;

public enum HzjkqsbHdColumnName {
	zQDM("ZQDM"), jYSC("JYSC"), jYFS("JYFS"), yWLX("YWLX"), jYSX("JYSX"), yXTCJJE("YXTCJJE"), xXTCJJE(
			"XXTCJJE"), yXTSL("YXTSL"), xXTSL("XXTSL"), cJSLCY("CJSLCY"), yXTYJ("YXTYJ"), xXTYJ(
					"XXTYJ"), yXTJSF("YXTJSF"), xXTJSF("XXTJSF"), jSFCY("JSFCY"), yXTYHS("YXTYHS"), xXTYHS(
							"XXTYHS"), yHSCY("YHSCY"), yXTZGF("YXTZGF"), xXTZGF("XXTZGF"), zGFCY("ZGFCY"), yXTGHF(
									"YXTGHF"), xXTGHF("XXTGHF"), gHFCY("GHFCY"), yXTFXJ("YXTFXJ"), xXTFXJ("XXTFXJ"), fXJCY(
											"FXJCY"), yXTJYQD("YXTJYQD"), c_TD_CHAN_CODE("C_TD_CHAN_CODE"), jYXWCY(
													"JYXWCY"), dIFF("DIFF");
	private String value;

	private HzjkqsbHdColumnName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Returns the column alias used when a result row is mapped onto the bean.
		return this.value.toString();
	}
}
