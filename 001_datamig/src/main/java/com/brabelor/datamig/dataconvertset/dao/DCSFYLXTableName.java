/*
 * Single constant naming the T_TRANS_FEE table; toString returns that name.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DCSFYLXTableName {

    T_TRANS_FEE("T_TRANS_FEE");


    private String value;
    private DCSFYLXTableName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }

}
