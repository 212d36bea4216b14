package com.brabelor.datamig.lock.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * SQL of the data locks T_D_DATALOCK: the generic insert, list and delete run on the table and
 * column mapping; the list ignores conditions. isLock is DataLockDao's check.
 */
public class DataLockSqlBuilder implements SQLBuilder {

	/**
	 * Returns null; the generic insert is built from the table and column mapping below.
	 */
	@Override
	public String buildInsertSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildUpdateSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildDeleteSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String buildSelectSql(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getTableName(DBNameResolver dbNameResolver) {
		// The recycle table is the log table of the same name.
		return dbNameResolver.getTableName(DataLockTableName.dataLock);
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver dbNameResolver, String name) {
		// The property name is looked up as given, case included, in DataLockColumnName.
		return dbNameResolver.getColumnName(DataLockColumnName.valueOf(name));
	}

	@Override
	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		return dbNameResolver.getLogTableName(DataLockTableName.dataLock);
	}

	@Override
	public String getLogSequenceName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> paraNameList) throws Exception {
		// The list and count both read the whole table, whatever conditions are passed, so the
		// count always matches the list.
		return " select A.* from T_D_DATALOCK A order by A.C_SYS_CLS, A.C_INFO_CLS, A.C_PORT_CODE, A.C_INFO_DETAIL ";
	}

	@Override
	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		return " select count(*) from T_D_DATALOCK A ";
	}

	/**
	 * Locks of one system code, info class code and item whose end date (yyyy-MM-dd) is on or after
	 * the run's begin date; the caller appends the port condition.
	 */
	public String isLock() {
		StringBuffer buf = new StringBuffer();
		// Only whether any row comes back matters: one row per matching lock.
		buf.append(" select 1 from T_D_DATALOCK A ");
		// Binds, in order: system code, info class code, item, begin date. C_END is compared as
		// text, which for yyyy-MM-dd keeps date order: "2024-01-09" >= "2024-01-02".
		buf.append(" where A.C_SYS_CLS = ? and A.C_INFO_CLS = ? and A.C_INFO_DETAIL = ? and A.C_END >= ? ");
		return buf.toString();
	}
}
