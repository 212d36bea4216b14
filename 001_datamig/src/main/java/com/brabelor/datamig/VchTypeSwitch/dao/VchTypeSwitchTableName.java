/*
 * Single-constant enum naming the voucher type conversion table; toString returns that table name,
 * not the constant's name.
 */
package com.brabelor.datamig.VchTypeSwitch.dao;

/**
 * 
* @类描述: 凭证类型配置 - 凭证类型转换，表名定义
 */
public enum VchTypeSwitchTableName {
	
	tableInfo("T_P_AO_VAL_ZH");
	
	 private String value;
	 private VchTypeSwitchTableName(String value) {
	     this.value = value;
	 }
	 
	public String toString() {
		return value.toString();
	}
}
