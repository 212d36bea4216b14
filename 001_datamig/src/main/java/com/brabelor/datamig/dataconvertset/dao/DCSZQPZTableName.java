/*
 * Single-constant enum holding the T_TRANS_SECCAT table name, which toString returns as stored.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DCSZQPZTableName {
	T_TRANS_SECCAT("T_TRANS_SECCAT");
	private String value;

	DCSZQPZTableName(String value) {
		this.value = value;
	}

	public String toString() {
		return value.toString();
	}
}
