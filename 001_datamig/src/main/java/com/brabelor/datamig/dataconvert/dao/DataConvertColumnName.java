package com.brabelor.datamig.dataconvert.dao;

/**
 * Maps property names to the columns of T_D_SQLCFG; toString returns the column name.
 */
public enum DataConvertColumnName {

	c_SYS_CLS("C_SYS_CLS"),
	c_INFO_CLS("C_INFO_CLS"),
	c_INFO_DESC("C_INFO_DESC"),
	c_EXE_NO("C_EXE_NO"),
	c_SQL("C_SQL"),
	//公共字段
	auditState("N_CHECK_STATE"),
	modifier("C_UPDATE_BY"),
	modifyDate("C_UPDATE_TIME"),
	operator("C_CHECK_BY"),
	auditDate("C_CHECK_TIME"),
	id("C_IDEN");

	private String value;

	DataConvertColumnName(String value)
	{
		this.value = value;
	}

	@Override
	public String toString() {
		// Returns the column name, so an enum constant concatenated into SQL gives its column,
		// e.g. c_SQL gives C_SQL.
		return value.toString();
	}
}
