/*
 * Maps property names to column names for the category and subcategory code and name fields,
 * C_CAT_CODE, and id as C_IDEN; toString returns the column name.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DCSZQPZColumnName {

    c_CATCODE("C_CATCODE"),
    c_CATNAME("C_CATNAME"),
    c_SUBCATCODE("C_SUBCATCODE"),
    c_SUBCATNAME("C_SUBCATNAME"),
    c_CAT_CODE("C_CAT_CODE"),
    id("C_IDEN");


    private String value;
    private DCSZQPZColumnName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
