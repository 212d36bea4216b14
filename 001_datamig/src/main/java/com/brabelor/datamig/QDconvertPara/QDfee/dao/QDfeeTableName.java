/*
 * Single-constant enum whose toString yields the table name T_TRANS_FEE for the constant userInfo.
 */
package com.brabelor.datamig.QDconvertPara.QDfee.dao;

public enum QDfeeTableName {

	/**
	 * 到位后费用信息表
	 */
	userInfo("T_TRANS_FEE");


	private String value;

	private QDfeeTableName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
