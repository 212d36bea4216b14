/*
 * Maps field-style names of a migration-result record to database column names; toString returns
 * the column string given to the constructor, not the constant's own name.
 */
package com.brabelor.datamig.MigResult.dao;

public enum MigResultColumnName {

    c_FUN_CLS("C_FUN_CLS"),
    c_STATE("C_STATE"),
    c_MESSAGE("C_MESSAGE"),
    c_COUNT("C_COUNT"),
    c_SQL("C_SQL"),
    c_BEGIN("C_BEGIN"),
    c_END("C_END"),
    /**
     * id maps to C_IDEN, the key column that MigResultDao's insert fills before writing a row.
     */
    id("C_IDEN"),
    c_OPERATOR("C_OPERATOR"),

    auditState(""),
    modifier(""),
    operator(""),
    auditDate(""),
    modifyDate("");

    private String value;

    private MigResultColumnName(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return this.value.toString();
    }
}
