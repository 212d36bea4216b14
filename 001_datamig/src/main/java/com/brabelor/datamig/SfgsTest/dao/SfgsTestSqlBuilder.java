package com.brabelor.datamig.SfgsTest.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

/**
 * SQL for the check-rule scripts T_D_CK_SJJY: table and column names, the list and the tree view
 * (every row, groups and checks, by code); the CRUD builders return null.
 */
public class SfgsTestSqlBuilder implements SQLBuilder {

	/**
	 * The list and the tree view share this query, so both show every row in C_CK_CODE order. It
	 * has no where clause, so the condition names are ignored.
	 */
	private static final String SELECT = " select A.C_IDEN, A.C_CK_CODE, A.C_CK_NAME, A.C_CK_P_NAME, A.C_GROUP_CODE, "
			+ " A.C_CK_SENTENCE, A.C_CK_HANDLE from T_D_CK_SJJY A order by A.C_CK_CODE";

	@Override
	public String buildInsertSql(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String buildUpdateSql(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String buildDeleteSql(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String buildSelectSql(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String getTableName(DBNameResolver paramDbOper) {
		// The recycle table below is the log table of this same constant.
		return paramDbOper.getTableName(SfgsTestTableName.tableInfo);
	}

	@Override
	public String getColumnNameByProperty(DBNameResolver paramDbOper, String paramString) {
		// An unknown property name throws IllegalArgumentException here, while the tree-view
		// lookup turns it into "".
		return paramDbOper.getColumnName(SfgsTestColumnName.valueOf(paramString));
	}

	@Override
	public String getRecycleTableName(DBNameResolver paramDbOper) {
		return paramDbOper.getLogTableName(SfgsTestTableName.tableInfo);
	}

	@Override
	public String getLogSequenceName(DBNameResolver paramDbOper) {
		return null;
	}

	@Override
	public String getQueryConditionSql(List<String> paraNameList) throws Exception {
		return SELECT;
	}

	@Override
	public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
		// The count has no conditions either, so it matches the full list.
		return " select COUNT(*) from T_D_CK_SJJY A ";
	}

	public String getReportTemplateTreeViewSql() {
		return SELECT;
	}

	/** The tree row's column of a pojo property: c_IDEN as id; "" for a property with no column. */
	public String getTreeViewColumnNameByProperty(DBNameResolver paramDbOper, String paramString) {
		try {
			// The tree row's c_IDEN property is looked up as the id constant, which maps it to the
			// id column.
			return paramDbOper.getColumnName(SfgsTestColumnName.valueOf("c_IDEN".equals(paramString) ? "id" : paramString));
		} catch (IllegalArgumentException ex) {
			return "";
		}
	}
}
