/*
 * Table-name enum whose body declares no constants, only the separator.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DataConvertSetTableName {
	;
}
