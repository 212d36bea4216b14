/*
 * Single-constant enum whose toString yields the table name T_TRANS_MKT for the constant userInfo.
 */
package com.brabelor.datamig.QDconvertPara.QDmkt.dao;

public enum QDmarketTableName {

	/**
	 * 市场信息表
	 */
	userInfo("T_TRANS_MKT");


	private String value;

	private QDmarketTableName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
