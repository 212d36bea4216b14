/*
 * Single constant naming the T_TRANS_MKT table; toString returns that name.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DCSJYSCTableName {

    T_TRANS_MKT("T_TRANS_MKT");


    private String value;
    private DCSJYSCTableName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }

}
