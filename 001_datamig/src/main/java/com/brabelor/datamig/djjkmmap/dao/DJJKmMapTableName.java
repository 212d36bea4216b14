/*
 * Holds the mapping table name md_km_map_djj, which toString returns.
 */
package com.brabelor.datamig.djjkmmap.dao;

public enum DJJKmMapTableName {
	kmMap("md_km_map_djj");
	
	private String value;
	private DJJKmMapTableName(String value){
		this.value = value;
	}
	
	public String toString(){
		return value.toString();
	}
}
