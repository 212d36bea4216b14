/*
 * Has one constant, userInfo, whose toString yields the table name T_TRANS_SECCAT.
 */
package com.brabelor.datamig.QDconvertPara.QDsec.dao;

public enum QDseccatTableName {

    userInfo("T_TRANS_SECCAT");

    
    private String value;

	
    private QDseccatTableName(String p_strTableNameValues) {

        this.value = p_strTableNameValues;

    }

    @Override
    public String toString() {

        return value;

    }




}
