/*
 * Has one constant, userInfo, whose toString yields the table name T_P_CO_SIGN_ZH.
 */
package com.brabelor.datamig.SecuritiesMark.dao;

public enum SecuritiesMarkTableName {

    userInfo("T_P_CO_SIGN_ZH");

    private String value;

    private SecuritiesMarkTableName(String p_strTableNameValues) {

        this.value = p_strTableNameValues;

    }

    @Override
    public String toString() {

        return value.toString();

    }




}
