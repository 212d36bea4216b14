/*
 * Maps the property names used by DCSJYPTSqlBuilder to T_TRANS_SOURCE columns; id maps to C_IDEN.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DCSJYPTColumnName {

    c_MKTSRCCODE("C_MKTSRCCODE"),
    c_MKTSRCNAME("C_MKTSRCNAME"),
    c_DV_PLAT("C_DV_PLAT"),
    id("C_IDEN");


    private String value;
    private DCSJYPTColumnName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
