/*
 * Single constant whose toString yields T_D_DATAMIG, the table MigResultDao writes to.
 */
package com.brabelor.datamig.MigResult.dao;

public enum  MigResultTableName {
    migResult("T_D_DATAMIG");
    private String value;

    private MigResultTableName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }

}
