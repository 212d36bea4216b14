/*
 * Maps the symbolic name sqlCfg to the table name T_D_SQLCFG, returned by toString.
 */
package com.brabelor.datamig.dataconvert.dao;

public enum DataConvertTableName {

	sqlCfg("T_D_SQLCFG");
		
	private String value;
	
	DataConvertTableName(String value)
	{
		this.value = value;
	}
	
	@Override
	public String toString() {
		return value.toString();
	}
	
}
