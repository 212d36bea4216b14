/*
 * Maps the old account table's property names to database column names. Each constant stores its
 * column text, and toString returns that text, so string concatenation yields the column name
 * instead of the constant name.
 */
package com.brabelor.datamig.djjkmmap.dao;

/**
 * @description 老科目表属性跟数据库字段映射
 * 
 */
public enum DJJOldKmbColumnName {
	fYear("C_YEAR"),
	fSetId("C_FSET"),
	fSetCode("FSETCODE"),
	fAcctCode("FACCTCODE"),
	fAcctName("FACCTNAME"),
	fAcctLevel("FACCTLEVEL"),
	fAcctParent("FACCTPARENT"),
	fAcctDetail("FACCTDETAIL"),
	fAcctClass("FACCTCLASS"),
	fAcctAttr("FACCTATTR"),
	fAcctAttrId("FACCTATTRID"),
	fCurCode("fCurCode"),
	fBaldc("FBALDC"),
	fAmount("FAMOUNT"),
	fCarryAcc("FCARRYACC"),
	fEname("FENAME"),
	fBy("FBY"),
	id("C_IDEN");

	private String value;

	private DJJOldKmbColumnName(String v) {
		this.value = v;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
