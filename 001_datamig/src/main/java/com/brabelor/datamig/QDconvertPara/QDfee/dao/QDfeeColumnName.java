/*
 * Maps the fee table's columns to enum constants whose toString returns the column name as stored
 * in the database.
 */
package com.brabelor.datamig.QDconvertPara.QDfee.dao;

public enum QDfeeColumnName {

	/**
	 * 标识
	 */
	id("C_IDEN"),

	/**
	 * 费用代码
	 */
	c_FEECODE("C_FEECODE"),

	/**
	 * 费用类型 
	 */
	c_FEENAME("C_FEENAME"),

	/**
	 * 数据来源
	 */	
	c_SRC("C_SRC"),

	/**
	 * 费用对应编码
	 */
	c_FEE_CODE("C_FEE_CODE");

	private String value;

	private QDfeeColumnName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {

		// Returning the stored text instead of name() means c_FEECODE prints as C_FEECODE and id
		// prints as C_IDEN.
		return value;

	}

}
