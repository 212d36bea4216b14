/*
 * Holds the table name MD_KM_MAP, and toString returns that stored name.
 */
package com.brabelor.datamig.kmmapcheck.dao;

public enum KmMapCheckTableName {

	MD_KM_MAP("MD_KM_MAP");
	
	private String value;
	private KmMapCheckTableName(String value){this.value = value;}
	@Override
	public String toString() {return value.toString();}
}
