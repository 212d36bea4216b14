package com.brabelor.datamig.kmmap.dao;

/**
 * Maps old-platform subject fields to column names. toString returns the column name, not the
 * constant name.
 */
public enum OldKmbColumnName {
	// 核算年度
	fYear("C_YEAR"),
	// 核算帐套
	fSetId("C_FSET"),
	// 核算代码
	fSetCode("FSETCODE"),
	// 科目代码
	fAcctCode("FACCTCODE"),
	// 科目名
	fAcctName("FACCTNAME"),
	// 科目级次
	fAcctLevel("FACCTLEVEL"),
	// 科目父代码
	fAcctParent("FACCTPARENT"),
	// 明细科目代码
	fAcctDetail("FACCTDETAIL"),
	// 科目编号
	fAcctClass("FACCTCLASS"),
	// 科目属性
	fAcctAttr("FACCTATTR"),
	// 科目核算类型
	fAcctAttrId("FACCTATTRID"),
	// 货币
	fCurCode("fCurCode"),
	// 余额方向
	fBaldc("FBALDC"),
	// 期初数量
	fAmount("FAMOUNT"),
	// 结转类别
	fCarryAcc("FCARRYACC"),
	fEname("FENAME"),
	fBy("FBY"),
	// 主键
	id("C_IDEN");

	private String value;

	private OldKmbColumnName(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
