/*
 * Single constant userInfo whose toString yields the table name T_TRANS_CA.
 */
package com.brabelor.datamig.QDconvertPara.QDca.dao;

public enum QDcaTableName {
	userInfo("T_TRANS_CA");
	private String value;

	private QDcaTableName(String value) {
		this.value = value;
	}

	public String toString() {
		return value.toString();
	}

}
