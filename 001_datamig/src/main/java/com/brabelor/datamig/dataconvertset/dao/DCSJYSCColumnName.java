/*
 * Maps the property names used by DCSJYSCSqlBuilder to T_TRANS_MKT columns; id maps to C_IDEN.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DCSJYSCColumnName {

    c_EXCHANGECODE("C_EXCHANGECODE"),
    c_EXCHANGENAME("C_EXCHANGENAME"),
    c_MKT_CODE("C_MKT_CODE"),
    id("C_IDEN");


    private String value;
    private DCSJYSCColumnName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
