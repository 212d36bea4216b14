/*
 * Carries a check outcome as two strings, the identifiers and the result text, both starting empty
 * rather than null.
 */
package com.brabelor.datamig.datacheck.pojo;

public class DataCheckResult {

	private String idens = "";
	private String resultStr = "";

	public String getIdens() {
		return idens;
	}

	public void setIdens(String idens) {
		this.idens = idens;
	}

	public String getResultStr() {
		return resultStr;
	}

	public void setResultStr(String resultStr) {
		this.resultStr = resultStr;
	}

}
