/*
 * Holds one migration-result record as plain fields with getters and setters, alongside whatever
 * AuditableParamPojo supplies, including the id that MigResultDao sets. MigResultDao fills it from
 * query rows and reads it to build an insert. Every field starts initialized rather than null.
 */
package com.brabelor.datamig.MigResult.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

public class MigResult extends AuditableParamPojo {
    /**
     * Public and not final, so a reassignment anywhere changes this pattern for every user of the
     * class.
     */
    public static String DATE_FORMAT = "yyyyMMdd HH:mm:ss";

    private static final long serialVersionUID = -7350022106400785479L;

    private String c_FUN_CLS = "";
    private String c_STATE = "";
    private String c_MESSAGE = "";
    /**
     * Stored as a primitive, so a SQL NULL read with getInt arrives as 0 and cannot be told apart
     * from a real zero.
     */
    private int c_COUNT = 0;
    /**
     * Holds SQL text that the DAO writes as a character stream and reads back from a CLOB with its
     * lines joined by \n.
     */
    private String c_SQL = "";
    /**
     * Begin and end times are kept as strings, not dates, and the DAO moves them in both
     * directions with setString and getString.
     */
    private String c_BEGIN = "";
    private String c_END = "";
    private String c_OPERATOR = "";



    public int getC_COUNT() {
        return c_COUNT;
    }

    public void setC_COUNT(int c_COUNT) {
        this.c_COUNT = c_COUNT;
    }

    public String getC_FUN_CLS() {
        return c_FUN_CLS;
    }

    public void setC_FUN_CLS(String c_FUN_CLS) {
        this.c_FUN_CLS = c_FUN_CLS;
    }

    public String getC_STATE() {
        return c_STATE;
    }

    public void setC_STATE(String c_STATE) {
        this.c_STATE = c_STATE;
    }

    public String getC_MESSAGE() {
        return c_MESSAGE;
    }

    public void setC_MESSAGE(String c_MESSAGE) {
        this.c_MESSAGE = c_MESSAGE;
    }

    public String getC_SQL() {
        return c_SQL;
    }

    public void setC_SQL(String c_SQL) {
        this.c_SQL = c_SQL;
    }

    public String getC_BEGIN() {
        return c_BEGIN;
    }

    public void setC_BEGIN(String c_BEGIN) {
        this.c_BEGIN = c_BEGIN;
    }

    public String getC_END() {
        return c_END;
    }

    public void setC_END(String c_END) {
        this.c_END = c_END;
    }

    public String getC_OPERATOR() {
        return c_OPERATOR;
    }

    public void setC_OPERATOR(String c_OPERATOR) {
        this.c_OPERATOR = c_OPERATOR;
    }
}
