/*
 * Maps the market table's columns to enum constants whose toString returns the column name as
 * stored in the database.
 */
package com.brabelor.datamig.QDconvertPara.QDmkt.dao;

public enum QDmarketColumnName {

	/**
	 * 标识
	 */
	id("C_IDEN"),

	/**
	 * 市场代码
	 */
	c_EXCHANGECODE("C_EXCHANGECODE"),

	/**
	 * 市场名称
	 */
	c_EXCHANGENAME("C_EXCHANGENAME"),

	/**
	 * 数据来源
	 */	
	c_SRC("C_SRC"),

	/**
	 * 对应编码
	 */
	c_MKT_CODE("C_MKT_CODE");

	private String value;

	private QDmarketColumnName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {

		// Returning the stored text means id prints as C_IDEN, not as the constant name id.
		return value;

	}

}
