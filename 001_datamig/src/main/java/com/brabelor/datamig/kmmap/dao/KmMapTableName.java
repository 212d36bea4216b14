/*
 * Names the md_km_map table through one constant whose toString gives that name.
 */
package com.brabelor.datamig.kmmap.dao;

public enum KmMapTableName {
	kmMap("md_km_map");

	private String value;

	private KmMapTableName(String value) {
		this.value = value;
	}

	public String toString() {
		return value.toString();
	}
	
}
