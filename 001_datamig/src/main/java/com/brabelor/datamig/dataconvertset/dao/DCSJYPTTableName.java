/*
 * Single constant naming the T_TRANS_SOURCE table; toString returns that name.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DCSJYPTTableName {

    T_TRANS_SOURCE("T_TRANS_SOURCE");


    private String value;
    private DCSJYPTTableName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }

}
