/*
 * Names the old account table; its one constant, userInfo, returns T_D_OD_KM from toString.
 */
package com.brabelor.datamig.djjkmmap.dao;

/**
 * @description 老科目表名称
 * 
 */
public enum DJJOldKmbTableName {
	userInfo("T_D_OD_KM");

	private String value;

	private DJJOldKmbTableName(String v) {
		this.value = v;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
