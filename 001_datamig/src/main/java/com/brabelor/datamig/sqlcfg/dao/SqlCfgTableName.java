/*
 * Single-constant enum whose toString yields the table name T_D_SQLCFG rather than the constant
 * name.
 */
package com.brabelor.datamig.sqlcfg.dao;

public enum SqlCfgTableName
{
    sqlCfg("T_D_SQLCFG");

    private String value;
    private SqlCfgTableName(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return this.value.toString();
    }

}
