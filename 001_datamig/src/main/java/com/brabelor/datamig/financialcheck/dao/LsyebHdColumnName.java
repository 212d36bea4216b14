/*
 * Maps each constant to the column name that toString returns in place of the constant's own name;
 * the amount columns come in Y, X and Z triples.
 */
package com.brabelor.datamig.financialcheck.dao;

public enum LsyebHdColumnName {
	id(""),
	port("PORT"),
	date("C_DATE"),
	yzc("YZC"),
	xzc("XZC"),
	zzc("ZZC"),
	yfz("YFZ"),//原币负债
	xfz("XFZ"),
	zfz("ZFZ"),
	ygt("YGT"),
	xgt("XGT"),
	zgt("ZGT"),
	yqy("YQY"),//原币权益
	xqy("XQY"),
	zqy("ZQY"),
	ysy("YSY"),//原币损益
	xsy("XSY"),
	zsy("ZSY");

	private String value;
	private LsyebHdColumnName(String value) {
		this.value = value;		
	}
	@Override
	public String toString() {
		return this.value.toString();
	}
	
}
