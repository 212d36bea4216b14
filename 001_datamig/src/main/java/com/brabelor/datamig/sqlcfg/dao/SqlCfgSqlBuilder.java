package com.brabelor.datamig.sqlcfg.dao;

import com.brabelor.datamig.dataconvert.dao.DataConvertSqlBuilder;
import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;

/**
 * The second maintenance of the conversion configs: the same table T_D_SQLCFG, columns and list
 * conditions as DataConvertSqlBuilder (SqlCfg has the properties of DataConvert), under SqlCfgTableName.
 */
public class SqlCfgSqlBuilder extends DataConvertSqlBuilder {

	@Override
	public String getTableName(DBNameResolver dbNameResolver) {
		// Only the table names change from DataConvertSqlBuilder's; columns and list conditions
		// stay inherited.
		return dbNameResolver.getTableName(SqlCfgTableName.sqlCfg);
	}

	@Override
	public String getRecycleTableName(DBNameResolver dbNameResolver) {
		// The recycle table follows the same name.
		return dbNameResolver.getLogTableName(SqlCfgTableName.sqlCfg);
	}
}
