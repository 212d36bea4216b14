/*
 * Maps the index table's six columns to enum constants whose toString returns the database column
 * name.
 */
package com.brabelor.datamig.QDconvertPara.QDindex.dao;

public enum QDindexColumnName {

	/**
	 * 标识
	 */
	id("C_IDEN"),

	/**
	 * 指数代码
	 */
	c_KEY_CODE("C_KEY_CODE"),

	/**
	 * 指数名称
	 */
	c_KEY_NAME("C_KEY_NAME"),

	/**
	 * 对应代码
	 */	
	c_FACCTCODE("C_FACCTCODE"),

	/**
	 * 代码对应名称
	 */
	c_FACCTNAME("C_FACCTNAME"),

	/**
	 * 数据来源
	 */
	c_SRC("C_SRC");

	private String value;

	private QDindexColumnName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {

		// The stored text is returned rather than name(), so c_KEY_CODE prints as C_KEY_CODE while
		// id prints as C_IDEN; only id's text differs from its constant name.
		return value;

	}

}
