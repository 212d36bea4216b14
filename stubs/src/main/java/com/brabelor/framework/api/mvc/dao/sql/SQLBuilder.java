package com.brabelor.framework.api.mvc.dao.sql;

import java.util.List;

/**
 * Stand-in for the platform's SQL builder contract: the table and property-to-column mapping that
 * drive the generic operations, and the condition queries of a list screen.
 */
public interface SQLBuilder {

	String buildInsertSql(DBNameResolver dbNameResolver);

	String buildUpdateSql(DBNameResolver dbNameResolver);

	String buildDeleteSql(DBNameResolver dbNameResolver);

	String buildSelectSql(DBNameResolver dbNameResolver);

	String getTableName(DBNameResolver dbNameResolver);

	/** The column of a pojo property; "" when it has none. May throw for an unknown property. */
	String getColumnNameByProperty(DBNameResolver dbNameResolver, String name);

	String getRecycleTableName(DBNameResolver dbNameResolver);

	String getLogSequenceName(DBNameResolver dbNameResolver);

	/** One "?" per condition name, in order (N_CHECK_STATE and the search type take none). */
	String getQueryConditionSql(List<String> paraNameList) throws Exception;

	String getQueryConditionCountSql(List<String> paraNameList) throws Exception;
}
