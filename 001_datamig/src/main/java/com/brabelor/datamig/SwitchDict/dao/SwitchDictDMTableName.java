/*
 * Single-constant enum naming the dictionary conversion table; toString yields the table name
 * rather than the constant's name.
 */
package com.brabelor.datamig.SwitchDict.dao;

/**
 * 
* @类描述: 获取字典转换的表名
 */
public enum SwitchDictDMTableName {

	tableInfo("T_P_KM_FTATTR_ZH");
	
	 private String value;
	 private SwitchDictDMTableName(String value) {
	     this.value = value;
	 }

	    public String toString() {
	       return value.toString();
	    }
}
