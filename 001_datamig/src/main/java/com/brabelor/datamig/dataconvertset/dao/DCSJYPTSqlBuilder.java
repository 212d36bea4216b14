/*
 * Supplies SQL and names for reading the T_TRANS_SOURCE table through GeneralDao. Table and column
 * names go through the DBNameResolver via the two enums, while the query and count statements are
 * fixed strings. The insert, update, delete, select and log-sequence builders return null.
 */
package com.brabelor.datamig.dataconvertset.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.List;

public class DCSJYPTSqlBuilder implements SQLBuilder {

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
        return dbNameResolver.getTableName(DCSJYPTTableName.T_TRANS_SOURCE);
    }

    @Override
    public String getColumnNameByProperty(
            DBNameResolver dbNameResolver, String name) {
        // name must equal an enum constant exactly: "c_DV_PLAT" gives column C_DV_PLAT, "id" gives
        // C_IDEN, and any other name throws IllegalArgumentException from valueOf.
        return dbNameResolver.getColumnName(DCSJYPTColumnName.valueOf(name));
    }

    @Override
    public String getRecycleTableName(DBNameResolver dbNameResolver) {
        return dbNameResolver.getLogTableName(DCSJYPTTableName.T_TRANS_SOURCE);
    }

    @Override
    public String getLogSequenceName(DBNameResolver dbNameResolver) {
        return null;
    }

    /**
     * paraNameList is not used, so the query returns every row of the table ordered by
     * C_MKTSRCCODE, with the table named literally rather than through the resolver.
     */
    @Override
    public String getQueryConditionSql(List<String> paraNameList) throws Exception{
        StringBuffer buf = new StringBuffer();
		buf.append(" select A.* ");
        buf.append(" from T_TRANS_SOURCE A  ");
        buf.append(" order by A.C_MKTSRCCODE ");
		return buf.toString();
    }

    /**
     * Counts all rows with no filter, matching the unfiltered query above.
     */
    @Override
    public String getQueryConditionCountSql(List<String> paraNameList) throws Exception{
        StringBuffer buf = new StringBuffer();
		buf.append(" select COUNT(*) ");
        buf.append(" from T_TRANS_SOURCE a  ");
		return buf.toString();
    }
}
