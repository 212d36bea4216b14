/*
 * Adds one text field, mappedfAcctCode, to the inherited old-account row; it starts as "" and
 * changes only through its setter, while every inherited field behaves as in the parent class.
 */
package com.brabelor.datamig.financialcheck.pojo;

/**
 * 原系统科目表（t_d_od_km / 原系统 a&lt;年&gt;&lt;套账号&gt;laccount）的一行：kmmap 的原系统科目，属性与
 * OldKmbColumnName 对应；mappedfAcctCode 不是表字段，由查询未映射科目时另行填入。
 */
public class OldKmb extends com.brabelor.datamig.kmmap.pojo.OldKmb {

	private static final long serialVersionUID = 1L;

	private String mappedfAcctCode = ""; // 已映射的现系统科目代码

	public String getMappedfAcctCode() {
		return mappedfAcctCode;
	}

	public void setMappedfAcctCode(String mappedfAcctCode) {
		this.mappedfAcctCode = mappedfAcctCode;
	}
}
