package com.brabelor.datamig.QDconvertPara.QDsec.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * Lookups and the list query of T_TRANS_SECCAT (security-category map). The build*Sql methods return null:
 * the generic operations build the DML from the table and the column mapping.
 */
public class QDseccatSqlBuilder implements SQLBuilder {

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
		// The table name comes from the resolver, not from the T_TRANS_SECCAT literal used in the
		// queries below.
		return resolver.getTableName(QDseccatTableName.userInfo);
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver resolver, String propertyName) {
		// Enum valueOf throws IllegalArgumentException for a property name that is no
		// QDseccatColumnName constant.
		return resolver.getColumnName(QDseccatColumnName.valueOf(propertyName));
	}

	@Override
	public String getRecycleTableName(DBNameResolver resolver) {
		// The recycle table is the log table of the same constant.
		return resolver.getLogTableName(QDseccatTableName.userInfo);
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
		buf.append(" from T_TRANS_SECCAT A ");
		// The subcategory code orders the rows within one category.
		buf.append(" order by A.C_SRC, A.C_CATCODE, A.C_SUBCATCODE ");
		return buf.toString();
	}

	@Override
	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		StringBuffer buf = new StringBuffer();
		// The count ignores the conditions too, so it matches the unfiltered list.
		buf.append(" select COUNT(*) ");
		buf.append(" from T_TRANS_SECCAT A ");
		return buf.toString();
	}
}
