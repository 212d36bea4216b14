/*
 * Enumerates logical table names; toString returns the stored name, which for T_D_CK_SJJY equals
 * the constant's own name.
 */
package com.brabelor.datamig.datacheck.dao;

/**
 * @描述：用于管理server代码中使用的逻辑表名
 */
public enum DataCheckTableName {

    T_D_CK_SJJY("T_D_CK_SJJY");

    private String value;

    private DataCheckTableName(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value.toString();
    }
}
