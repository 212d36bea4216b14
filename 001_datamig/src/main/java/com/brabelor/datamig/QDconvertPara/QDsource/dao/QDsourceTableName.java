/*
 * Has one constant, userInfo, whose toString yields the table name T_TRANS_SOURCE.
 */
package com.brabelor.datamig.QDconvertPara.QDsource.dao;

public enum QDsourceTableName {

    userInfo("T_TRANS_SOURCE");

    
    private String value;

	
    private QDsourceTableName(String p_strTableNameValues) {

        this.value = p_strTableNameValues;

    }

    @Override
    public String toString() {

        return value;

    }




}
