/*
 * Plain holder of year, set id and set code as ints, with getters and setters.
 */
package com.brabelor.datamig.kmmap.pojo;

public class FSetInfo {
	/**
	 * Unset fields read as 0.
	 */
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
