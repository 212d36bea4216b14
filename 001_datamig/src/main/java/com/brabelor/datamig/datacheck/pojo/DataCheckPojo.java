/*
 * Holds one row of the data-check configuration list: parent name, check name, code, check
 * statement and handling text. The fields match columns selected by
 * DataCheckSqlBuilder.getQueryConditionSql. CheckOperService keys its handling map on the check
 * name and takes the handling text as the value.
 */
package com.brabelor.datamig.datacheck.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

public class DataCheckPojo extends AuditableParamPojo {

    private static final long serialVersionUID = -7875208234352858781L;
    /**
     * Fields default to empty strings, so an unset value reads as "" rather than null.
     */
    private String c_CK_P_NAME = "";
    private String c_CK_NAME = "";
    private String c_CK_CODE = "";
    private String c_CK_SENTENCE = "";
    private String c_CK_HANDLE = "";

    public String getC_CK_P_NAME() {
        return c_CK_P_NAME;
    }

    public void setC_CK_P_NAME(String c_CK_P_NAME) {
        this.c_CK_P_NAME = c_CK_P_NAME;
    }

    public String getC_CK_NAME() {
        return c_CK_NAME;
    }

    public void setC_CK_NAME(String c_CK_NAME) {
        this.c_CK_NAME = c_CK_NAME;
    }

    public String getC_CK_CODE() {
        return c_CK_CODE;
    }

    public void setC_CK_CODE(String c_CK_CODE) {
        this.c_CK_CODE = c_CK_CODE;
    }

    public String getC_CK_SENTENCE() {
        return c_CK_SENTENCE;
    }

    public void setC_CK_SENTENCE(String c_CK_SENTENCE) {
        this.c_CK_SENTENCE = c_CK_SENTENCE;
    }

    public String getC_CK_HANDLE() {
        return c_CK_HANDLE;
    }

    public void setC_CK_HANDLE(String c_CK_HANDLE) {
        this.c_CK_HANDLE = c_CK_HANDLE;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
