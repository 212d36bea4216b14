package com.brabelor.datamig.QDconvertPara.QDfee.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * Lookups and the list query of T_TRANS_FEE (fee-code map). The build*Sql methods return null:
 * the generic operations build the DML from the table and the column mapping.
 */
public class QDfeeSqlBuilder implements SQLBuilder {

	@Override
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
		// The table name comes from the resolver, not from the T_TRANS_FEE literal used in the
		// queries below.
		return resolver.getTableName(QDfeeTableName.userInfo);
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver resolver, String propertyName) {
		// Enum valueOf throws IllegalArgumentException for a property name that is no
		// QDfeeColumnName constant.
		return resolver.getColumnName(QDfeeColumnName.valueOf(propertyName));
	}

	@Override
	public String getRecycleTableName(DBNameResolver resolver) {
		// The recycle table is the log table of the same constant.
		return resolver.getLogTableName(QDfeeTableName.userInfo);
	}

	@Override
	public String getLogSequenceName(DBNameResolver resolver) {
		return null;
	}

	/**
	 * Every row, by source system, then by the old code; conditions are not applied.
	 */
	@Override
	public String getQueryConditionSql(List<String> paraNameList) throws Exception {
		StringBuffer buf = new StringBuffer();
		buf.append(" select A.* ");
		buf.append(" from T_TRANS_FEE A ");
		// C_FEECODE orders the rows within one source system.
		buf.append(" order by A.C_SRC, A.C_FEECODE ");
		return buf.toString();
	}

	@Override
	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		StringBuffer buf = new StringBuffer();
		// The count ignores the conditions too, so it matches the unfiltered list.
		buf.append(" select COUNT(*) ");
		buf.append(" from T_TRANS_FEE A ");
		return buf.toString();
	}
}
