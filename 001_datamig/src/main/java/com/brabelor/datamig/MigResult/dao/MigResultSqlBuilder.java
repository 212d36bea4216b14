/*
 * Builds the list and count queries over the migration log T_D_DATAMIG from one shared WHERE
 * clause, so both queries filter the same rows with the same placeholders. Table and column names
 * come from the resolver. The DML builders and the log sequence return null.
 */
package com.brabelor.datamig.MigResult.dao;

import com.brabelor.framework.api.mvc.dao.sql.DBNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.mvc.dao.sql.SqlUtil;

import java.util.List;

/**
 * SQL for the migration log T_D_DATAMIG: each condition name is a column compared with one "?"
 * (an ARRAY_ name: the column within the bound list), newest runs first.
 */
public class MigResultSqlBuilder implements SQLBuilder {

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
        return dbNameResolver.getTableName(MigResultTableName.migResult);
    }

    @Override
    public String getColumnNameByProperty(DBNameResolver dbNameResolver, String name) {
        // valueOf throws IllegalArgumentException for a property name that has no constant in
        // MigResultColumnName.
        return dbNameResolver.getColumnName(MigResultColumnName.valueOf(name));
    }

    @Override
    public String getRecycleTableName(DBNameResolver dbNameResolver) {
        return dbNameResolver.getLogTableName(MigResultTableName.migResult);
    }

    @Override
    public String getLogSequenceName(DBNameResolver dbNameResolver) {
        return null;
    }

    @Override
    public String getQueryConditionSql(List<String> paraNameList) throws Exception {
        StringBuffer buf = new StringBuffer();
        buf.append(" select A.C_FUN_CLS, A.C_MESSAGE, A.C_COUNT, A.C_OPERATOR, A.C_STATE, ");
        buf.append(" A.C_BEGIN, A.C_END, A.C_IDEN, A.C_SQL ");
        buf.append(" from T_D_DATAMIG A ");
        buf.append(getWhereSql(paraNameList));
        // C_IDEN breaks ties, so runs that began at the same C_BEGIN keep a fixed order.
        buf.append(" order by A.C_BEGIN desc, A.C_IDEN desc ");
        return buf.toString();
    }

    @Override
    public String getQueryConditionCountSql(List<String> paraNameList) throws Exception {
        // Uses the same getWhereSql output as the list query, so one parameter list binds both in
        // the same order.
        return " select count(*) from T_D_DATAMIG A " + getWhereSql(paraNameList);
    }

    private String getWhereSql(List<String> paraNameList) {
        // "1 = 1" lets each condition start with " and ". A null or empty list leaves it alone and
        // matches every row.
        StringBuffer buf = new StringBuffer(" where 1 = 1 ");
        if (paraNameList != null) {
            for (String name : paraNameList) {
                if (name.startsWith("ARRAY_")) {
                    // For example, "ARRAY_C_STATE" gives " and A.C_STATE in (select * from
                    // table(?)) ", one placeholder bound with a whole collection.
                    buf.append(" and A.").append(name.substring("ARRAY_".length())).append(" in (select * from table(?)) ");
                } else if (!"N_CHECK_STATE".equals(name) && !SqlUtil.SEARCH_TYPE.equals(name)) {
                    // The name goes into the SQL as it stands, so it must be a real column.
                    // N_CHECK_STATE and the search type add no "?", so no value is bound for them.
                    buf.append(" and A.").append(name).append(" = ? ");
                }
            }
        }
        return buf.toString();
    }
}
