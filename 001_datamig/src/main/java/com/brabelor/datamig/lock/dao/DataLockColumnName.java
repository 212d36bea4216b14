/*
 * Maps property names of the lock table to column names, and toString yields the column.
 * auditState, operator and auditDate map to an empty string.
 */
package com.brabelor.datamig.lock.dao;

public enum DataLockColumnName {
	c_SYS_CLS("C_SYS_CLS"),c_INFO_CLS("C_INFO_CLS"),c_INFO_DETAIL("C_INFO_DETAIL"),
	c_PORT_CODE("C_PORT_CODE"),c_END("C_END"),
	//公共字段
	modifier("C_UPDATE_BY"),modifyDate("C_UPDATE_TIME"),auditState(""),
	operator(""),auditDate(""),id("C_IDEN");
	
	private String value;
	private DataLockColumnName(String value){this.value = value;}
	@Override
	public String toString() {return this.value.toString();}
}
