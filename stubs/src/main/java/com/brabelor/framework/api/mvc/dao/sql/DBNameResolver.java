package com.brabelor.framework.api.mvc.dao.sql;

/**
 * Stand-in for the platform's name resolver: the physical name of a table or column enum constant
 * (its toString), and the name of a table's log table.
 */
public interface DBNameResolver {

	String getColumnName(Enum<?> key);

	String getTableName(Enum<?> key);

	String getLogTableName(Enum<?> key);
}
