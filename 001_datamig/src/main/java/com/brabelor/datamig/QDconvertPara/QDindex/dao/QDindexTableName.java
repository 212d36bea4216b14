/*
 * Single-constant enum whose toString yields the table name T_TRANS_INDEX for the constant
 * userInfo.
 */
package com.brabelor.datamig.QDconvertPara.QDindex.dao;

public enum QDindexTableName {

	/**
	 * 到位后指数信息表
	 */
	userInfo("T_TRANS_INDEX");


	private String value;

	private QDindexTableName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
