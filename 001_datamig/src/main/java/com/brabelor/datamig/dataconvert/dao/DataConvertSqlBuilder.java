package com.brabelor.datamig.dataconvert.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.mvc.dao.sql.SqlUtil;

import java.util.List;

/**
 * SQL of the conversion configs T_D_SQLCFG. The callers filter by SYS_CLS and INFO_CLS codes (GZv2.5,
 * ZHL ...) while the rows hold their labels (估值V2.5, 组合类 ...), so the row's label is turned into
 * its code, as DataLockDao maps them, before it is compared; any other name is a column compared with
 * one "?" (an ARRAY_ name: the column within the bound list). N_CHECK_STATE and the search type take no
 * "?".
 */
public class DataConvertSqlBuilder implements SQLBuilder {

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
		return dbNameResolver.getTableName(DataConvertTableName.sqlCfg);
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver dbNameResolver, String name) {
		return dbNameResolver.getColumnName(DataConvertColumnName.valueOf(name));
	}

	@Override
	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		return dbNameResolver.getLogTableName(DataConvertTableName.sqlCfg);
	}

	@Override
	public String getLogSequenceName(DBNameResolver dbNameResolver) {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> paraNameList) throws Exception {
		StringBuffer buf = new StringBuffer();
		buf.append(" select A.* from T_D_SQLCFG A ");
		buf.append(getWhereSql(paraNameList));
		// Rows of one system and class stay together in C_EXE_NO order, with C_IDEN breaking ties.
		buf.append(" order by A.C_SYS_CLS, A.C_INFO_CLS, A.C_EXE_NO, A.C_IDEN ");
		return buf.toString();
	}

	@Override
	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		// The count shares the where clause, so it needs the same bound values in the same order
		// as the list.
		return " select count(*) from T_D_SQLCFG A " + getWhereSql(paraNameList);
	}

	private String getWhereSql(List<String> paraNameList) {
		StringBuffer buf = new StringBuffer(" where 1 = 1 ");
		for (String name : paraNameList) {
			// Each name adds at most one "?", so the values are bound in the order of the names,
			// skipping names that add none.
			if ("SYS_CLS".equals(name)) {
				// DECODE passes any unlisted label through unchanged, so a row already holding a
				// code still matches. For example a row of '估值V4.5' matches the value GZv4.5.
				buf.append(" and DECODE(A.C_SYS_CLS, '估值V2.5', 'GZv2.5', '估值保险v3.0', 'GZBXv3.0', '估值V4.5', 'GZv4.5', ");
				buf.append(" '外围系统', 'HS3.0', A.C_SYS_CLS) = ? ");
			} else if ("INFO_CLS".equals(name)) {
				buf.append(" and DECODE(A.C_INFO_CLS, '组合类', 'ZHL', '公共类', 'GGL', A.C_INFO_CLS) = ? ");
			} else if (name.startsWith("ARRAY_")) {
				// For example ARRAY_C_EXE_NO becomes "A.C_EXE_NO in (select * from table(?))"; the
				// bound value must be a collection that table() can unnest.
				buf.append(" and A.").append(name.substring("ARRAY_".length())).append(" in (select * from table(?)) ");
			} else if (!"N_CHECK_STATE".equals(name) && !SqlUtil.SEARCH_TYPE.equals(name)) {
				buf.append(" and A.").append(name).append(" = ? ");
			}
		}
		return buf.toString();
	}
}
