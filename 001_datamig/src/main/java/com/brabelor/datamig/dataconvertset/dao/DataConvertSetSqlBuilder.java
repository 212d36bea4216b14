/*
 * Implements every SQLBuilder method by returning null, so a DAO built with it gets no table name,
 * column name or SQL text from it.
 */
package com.brabelor.datamig.dataconvertset.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class DataConvertSetSqlBuilder implements SQLBuilder {

	public String buildInsertSql(DBNameResolver resovler) {
		return null;
	}

	@Override
	public String buildUpdateSql(DBNameResolver resolver) {
		return null;
	}

	@Override
	public String buildDeleteSql(DBNameResolver resolver) {
		return null;
	}

	@Override
	public String buildSelectSql(DBNameResolver resolver) {
		return null;
	}

	@Override
	public String getTableName(DBNameResolver resolver) {
		return null;
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver resolver, String propertyName) {
		// Unlike DCSZQPZSqlBuilder, the property name is never resolved to a column, and the
		// result is null for any input, including null.
		return null;
	}

	@Override
	public String getRecycleTableName(DBNameResolver resolver) {
		return null;
	}

	@Override
	public String getLogSequenceName(DBNameResolver resolver) {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> propertyNameList) throws Exception {
		return null;
	}

	@Override
	public String getQueryConditionCountSql(List<String> propertyNameList) throws Exception {
		// Both query methods return null whatever list is passed, whether it is empty or null.
		return null;
	}
}
