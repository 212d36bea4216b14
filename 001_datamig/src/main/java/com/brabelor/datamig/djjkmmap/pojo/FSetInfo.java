/*
 * Plain holder for a ledger set's year, set id and set code as ints, each 0 until set.
 */
package com.brabelor.datamig.djjkmmap.pojo;

/**
 * 套账年度及编号信息
 * 
 */
public class FSetInfo {
	private int fYear;
	private int fSetId;
	private int fSetCode;

	public int getfYear() {
		return fYear;
	}

	public void setfYear(int fYear) {
		this.fYear = fYear;
	}

	public int getfSetId() {
		return fSetId;
	}

	public void setfSetId(int fSetId) {
		this.fSetId = fSetId;
	}

	public int getfSetCode() {
		return fSetCode;
	}

	public void setfSetCode(int fSetCode) {
		this.fSetCode = fSetCode;
	}

}
