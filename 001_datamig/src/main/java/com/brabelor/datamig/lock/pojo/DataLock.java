/*
 * Carries one data-lock record: system class, info class, info detail, portfolio code and end
 * date, plus the audit fields it inherits. DataLockService fills one of these per portfolio code
 * and info item before inserting them.
 */
package com.brabelor.datamig.lock.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

public class DataLock extends AuditableParamPojo {
    /**
     * 序列号ID，跟修改内容一定要保持一致
     */
    private static final long serialVersionUID = 2230754075661979891L;
    /**
     * All five string fields start as empty strings, so a getter returns "" rather than null
     * unless a setter has stored null.
     */
    private java.lang.String c_SYS_CLS = "";
    private java.lang.String c_INFO_CLS = "";
    /**
     * DataLockService fills this from the C_INFO_DESC of a parsed SqlCfg item.
     */
    private java.lang.String c_INFO_DETAIL = "";
    private java.lang.String c_PORT_CODE = "";
    //数据截止日期
    private java.lang.String c_END = "";

    public java.lang.String getC_SYS_CLS() {
        return c_SYS_CLS;
    }

    public void setC_SYS_CLS(java.lang.String c_SYS_CLS) {
        this.c_SYS_CLS = c_SYS_CLS;
    }

    public java.lang.String getC_INFO_CLS() {
        return c_INFO_CLS;
    }

    public void setC_INFO_CLS(java.lang.String c_INFO_CLS) {
        this.c_INFO_CLS = c_INFO_CLS;
    }

    public java.lang.String getC_INFO_DETAIL() {
        return c_INFO_DETAIL;
    }

    public void setC_INFO_DETAIL(java.lang.String c_INFO_DETAIL) {
        this.c_INFO_DETAIL = c_INFO_DETAIL;
    }

    public java.lang.String getC_PORT_CODE() {
        return c_PORT_CODE;
    }

    public void setC_PORT_CODE(java.lang.String c_PORT_CODE) {
        this.c_PORT_CODE = c_PORT_CODE;
    }

    public java.lang.String getC_END() {
        return c_END;
    }

    public void setC_END(java.lang.String c_END) {
        this.c_END = c_END;
    }
}
