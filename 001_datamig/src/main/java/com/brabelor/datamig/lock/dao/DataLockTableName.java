/*
 * Holds the table name T_D_DATALOCK, and toString returns that stored name.
 */
package com.brabelor.datamig.lock.dao;

public enum DataLockTableName {
	dataLock("T_D_DATALOCK");

	private String value;

	private DataLockTableName(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value.toString();
	}
}
