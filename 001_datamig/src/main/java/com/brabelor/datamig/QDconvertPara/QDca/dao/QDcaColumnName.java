/*
 * Maps field-style names of a QDca record to column names; toString returns the column string
 * instead of the constant's name, and id maps to C_IDEN.
 */
package com.brabelor.datamig.QDconvertPara.QDca.dao;

public enum QDcaColumnName {
    id("C_IDEN"),
    c_CASHACCCODE("C_CASHACCCODE"),
    c_CASHACCNAME("C_CASHACCNAME"),
    c_ACCTTYPENAME("C_ACCTTYPENAME"),
    c_CURYCODE("C_CURYCODE"),
    c_PORT_CODE("C_PORT_CODE"),
    c_SRC("C_SRC"),
    c_CA_CODE("C_CA_CODE");

    private String value;

    private QDcaColumnName(String value) {
        this.value = value;
    }

    public String toString() {
        return value.toString();
    }

}
