/*
 * Maps DCSZQPZ data onto the T_TRANS_SECCAT table for the framework DAO. Table, recycle and column
 * names come from the DBNameResolver, while the list and count queries are fixed SQL text. The
 * insert, update, delete, select and log-sequence builders return null.
 */
package com.brabelor.datamig.dataconvertset.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class DCSZQPZSqlBuilder implements SQLBuilder {

	public String buildInsertSql(DBNameResolver resolver) {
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
		return resolver.getTableName(DCSZQPZTableName.T_TRANS_SECCAT);
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver resolver, String propertyName) {
		// propertyName goes unchanged into DCSZQPZColumnName.valueOf, so it must match that
		// lookup's key exactly, including case.
		return resolver.getColumnName(DCSZQPZColumnName.valueOf(propertyName));
	}

	@Override
	public String getRecycleTableName(DBNameResolver resolver) {
		// The recycle table is the resolver's log table for T_TRANS_SECCAT, not a separately named
		// table.
		return resolver.getLogTableName(DCSZQPZTableName.T_TRANS_SECCAT);
	}

	@Override
	public String getLogSequenceName(DBNameResolver resolver) {
		return null;
	}

	public String getQueryConditionSql(List<String> paraNameList)
			throws Exception {
		StringBuffer buf = new StringBuffer();
		buf.append(" select A.* ");
		buf.append(" from T_TRANS_SECCAT A  ");
		// Rows come back sorted by C_CATCODE.
		buf.append(" order by A.C_CATCODE ");
		
		return buf.toString();
	}

	public String getQueryConditionCountSql(List<String> paraNameList)
			throws Exception {
		StringBuffer buf = new StringBuffer();
		// The count uses the same FROM as the list query with no ORDER BY, so it counts every row
		// that query returns.
		buf.append(" select COUNT(*) ");
		buf.append(" from T_TRANS_SECCAT a  ");
		return buf.toString();
	}
}
