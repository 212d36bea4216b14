/*
 * Implements SQLBuilder with nothing to build: all ten methods return null and ignore their
 * arguments.
 */
package com.brabelor.datamig.VocabularyConvert.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * The vocabulary conversion runs its own scripts (VocabularyConvertDao) and maintains no table of
 * its own: every builder method returns null.
 */
public class VocabularyConvertSqlBuilder implements SQLBuilder {

	public String buildInsertSql(DBNameResolver resolver) {
		return null;
	}

	public String buildUpdateSql(DBNameResolver resolver) {
		return null;
	}

	public String buildDeleteSql(DBNameResolver resolver) {
		return null;
	}

	public String buildSelectSql(DBNameResolver resolver) {
		return null;
	}

	/**
	 * A generic operation that takes its table, column or recycle names from this builder gets
	 * null.
	 */
	public String getTableName(DBNameResolver resolver) {
		return null;
	}

	public String getColumnNameByProperty(DBNameResolver resolver, String propertyName) {
		return null;
	}

	public String getRecycleTableName(DBNameResolver resolver) {
		return null;
	}

	public String getLogSequenceName(DBNameResolver resolver) {
		return null;
	}

	/**
	 * paraNameList is never read, so neither query exists for any condition list.
	 */
	public String getQueryConditionSql(List<String> paraNameList) throws Exception {
		return null;
	}

	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		return null;
	}
}
