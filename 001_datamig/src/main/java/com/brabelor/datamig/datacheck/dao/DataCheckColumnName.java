/*
 * Maps check-configuration fields to their database column names; toString returns the column
 * name, for example N_CHECK_STATE.
 */
package com.brabelor.datamig.datacheck.dao;

public enum DataCheckColumnName {
	c_CK_P_NAME("C_CK_P_NAME"),
	c_CK_NAME("C_CK_NAME"),
	c_CK_CODE("C_CK_CODE"),
	c_CK_SENTENCE("C_CK_SENTENCE"),
	c_CK_HANDLE("C_CK_HANDLE"),
	auditState("N_CHECK_STATE");
	
	private String value;
	DataCheckColumnName(String value){
		this.value = value; 
	}
	
	public String toString(){
		return this.value.toString();
	}

}
