/*
 * Enum whose single constant's toString gives the physical table name passed to DBNameResolver.
 */
package com.brabelor.datamig.kmmap.dao;

public enum OldKmbTableName {

    // 旧平台科目表
    userInfo("T_D_OD_KM");


    private String value;

    private OldKmbTableName(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }

}
