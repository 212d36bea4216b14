/*
 * Maps the property names used by DCSFYLXSqlBuilder to T_TRANS_FEE columns; id maps to C_IDEN.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DCSFYLXColumnName {

    c_FEECODE("C_FEECODE"),
    c_FEENAME("C_FEENAME"),
    c_FEE_CODE("C_FEE_CODE"),
    id("C_IDEN");


    private String value;
    private DCSFYLXColumnName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
