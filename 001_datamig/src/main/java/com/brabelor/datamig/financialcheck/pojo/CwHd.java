/*
 * Holds one account's figures from two sides: the unsuffixed fields carry the portfolio-side code,
 * name, debit/credit flag and balances, the fields ending in 2 carry the same items from the
 * general-ledger side, and the fields ending in _DIFF carry their differences. The portfolio code,
 * c_SRC and diff have no second-side counterpart. The class computes nothing, so every value,
 * differences included, is whatever a caller last set. Strings start empty and BigDecimals start
 * at zero, so a fresh instance reads as an empty row with zero differences rather than as nulls.
 */
package com.brabelor.datamig.financialcheck.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;

public class CwHd extends BasePojo {

    /**
     * Fixes the serialized form's identity; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4315476710755716209L;

    /**
     * One portfolio code serves both sides of the row, because there is no c_PORT_CODE2.
     */
    private String c_PORT_CODE = ""; // 组合代码
    private String c_KM_CODE = ""; // 科目代码
    private String c_KM_NAME = ""; // 科目名称
    /**
     * The flag is a String, so callers compare it with "1" or "2" as text, not as numbers.
     */
    private String c_DC_CODE = ""; // 借贷标记    1:借   2:贷

    /**
     * Defaulting to BigDecimal.ZERO lets callers add or subtract on an untouched instance without
     * a NullPointerException; a setter given null still stores null, and that default is then
     * lost.
     */
    private BigDecimal n_AMOUNT = BigDecimal.ZERO;  // 组合原币余额

    private BigDecimal n_PORT_MONEY = BigDecimal.ZERO;   // 组合本位币余额

    private BigDecimal n_ORIG_MONEY = BigDecimal.ZERO;   // 总帐原币余额

    private BigDecimal n_PM_DEB = BigDecimal.ZERO;  // 期初借方余额    
    
    private BigDecimal n_PM_CRE = BigDecimal.ZERO;  // 期初贷方余额

    /**
     * Second-side account code, matched against c_KM_CODE; it stays an empty string unless a
     * caller sets it.
     */
    private String c_KM_CODE2 = "";
    private String c_KM_NAME2 = ""; // 科目名称
    private String c_DC_CODE2 = ""; // 借贷标记    1:借   2:贷

    private BigDecimal n_AMOUNT2 = BigDecimal.ZERO; // 组合原币余额

    private BigDecimal n_PORT_MONEY2 = BigDecimal.ZERO; // 组合本位币余额

    private BigDecimal n_ORIG_MONEY2 = BigDecimal.ZERO; // 总帐原币余额

    /**
     * Difference fields are not derived from their pairs here: with n_AMOUNT at 100 and n_AMOUNT2
     * at 98, n_AMOUNT_DIFF still reads 0 until setN_AMOUNT_DIFF is called.
     */
    private BigDecimal n_AMOUNT_DIFF = BigDecimal.ZERO; // 组合原币余额差异

    private BigDecimal n_PORT_MONEY_DIFF = BigDecimal.ZERO;  // 组合本位币余额差异

    private BigDecimal n_ORIG_MONEY_DIFF = BigDecimal.ZERO;  // 总帐原币余额差异

    private BigDecimal n_PM_DEB2 = BigDecimal.ZERO; // 期初借方余额
    
    private BigDecimal n_PM_CRE2 = BigDecimal.ZERO;  // 期初贷方余额

    /**
     * Same rule as the other differences: these stay zero unless a caller sets them.
     */
    private BigDecimal n_PM_DEB_DIFF = BigDecimal.ZERO; // 期初借方余额差异
    
    private BigDecimal n_PM_CRE_DIFF = BigDecimal.ZERO; // 期初贷方余额差异
    
    /**科目来源**/
    private String c_SRC = "";

    /**组合本位币估值增值**/
    private BigDecimal n_PORT_IV = BigDecimal.ZERO;
    /**总帐本位币估值增值**/
    private BigDecimal n_PORT_IV2 = BigDecimal.ZERO;
    
    /**组合停牌类别**/
    private String c_SUSPENSION = "";
    /**总账停牌类别**/
    private String c_SUSPENSION2 = "";
    /**本位币估值增值差异**/
    private BigDecimal n_PORT_IV_DIFF = BigDecimal.ZERO;

    /**
     * A primitive int, so it is never null and reads 0 until set; no meaning for its values is
     * fixed in this class.
     */
    private int diff;

    public int getDiff() {
        return diff;
    }
    public void setDiff(int diff) {
        this.diff = diff;
    }
    public String getC_KM_CODE2() {
        return c_KM_CODE2;
    }
    public void setC_KM_CODE2(String c_KM_CODE2) {
        this.c_KM_CODE2 = c_KM_CODE2;
    }
    public String getC_KM_NAME2() {
        return c_KM_NAME2;
    }
    public void setC_KM_NAME2(String c_KM_NAME2) {
        this.c_KM_NAME2 = c_KM_NAME2;
    }
    public String getC_DC_CODE2() {
        return c_DC_CODE2;
    }
    public void setC_DC_CODE2(String c_DC_CODE2) {
        this.c_DC_CODE2 = c_DC_CODE2;
    }
    public String getC_PORT_CODE() {
        return c_PORT_CODE;
    }
    public void setC_PORT_CODE(String c_PORT_CODE) {
        this.c_PORT_CODE = c_PORT_CODE;
    }
    public String getC_KM_NAME() {
        return c_KM_NAME;
    }
    public void setC_KM_NAME(String c_KM_NAME) {
        this.c_KM_NAME = c_KM_NAME;
    }
    /**
     * Returns the stored value as set and does not recompute it from n_AMOUNT and n_AMOUNT2.
     */
    public BigDecimal getN_AMOUNT_DIFF() {
        return n_AMOUNT_DIFF;
    }
    public void setN_AMOUNT_DIFF(BigDecimal n_AMOUNT_DIFF) {
        this.n_AMOUNT_DIFF = n_AMOUNT_DIFF;
    }
    public BigDecimal getN_PORT_MONEY_DIFF() {
        return n_PORT_MONEY_DIFF;
    }
    public void setN_PORT_MONEY_DIFF(BigDecimal n_PORT_MONEY_DIFF) {
        this.n_PORT_MONEY_DIFF = n_PORT_MONEY_DIFF;
    }
    public BigDecimal getN_ORIG_MONEY_DIFF() {
        return n_ORIG_MONEY_DIFF;
    }
    public void setN_ORIG_MONEY_DIFF(BigDecimal n_ORIG_MONEY_DIFF) {
        this.n_ORIG_MONEY_DIFF = n_ORIG_MONEY_DIFF;
    }
    public BigDecimal getN_AMOUNT2() {
        return n_AMOUNT2;
    }
    public void setN_AMOUNT2(BigDecimal n_AMOUNT2) {
        this.n_AMOUNT2 = n_AMOUNT2;
    }
    public BigDecimal getN_PORT_MONEY2() {
        return n_PORT_MONEY2;
    }
    public void setN_PORT_MONEY2(BigDecimal n_PORT_MONEY2) {
        this.n_PORT_MONEY2 = n_PORT_MONEY2;
    }
    public BigDecimal getN_ORIG_MONEY2() {
        return n_ORIG_MONEY2;
    }
    public void setN_ORIG_MONEY2(BigDecimal n_ORIG_MONEY2) {
        this.n_ORIG_MONEY2 = n_ORIG_MONEY2;
    }
    public BigDecimal getN_AMOUNT() {
        return n_AMOUNT;
    }
    public String getC_KM_CODE() {
        return c_KM_CODE;
    }
    public void setC_KM_CODE(String c_KM_CODE) {
        this.c_KM_CODE = c_KM_CODE;
    }
    public String getC_DC_CODE() {
        return c_DC_CODE;
    }
    public void setC_DC_CODE(String c_DC_CODE) {
        this.c_DC_CODE = c_DC_CODE;
    }
    public void setN_AMOUNT(BigDecimal n_AMOUNT) {
        this.n_AMOUNT = n_AMOUNT;
    }
    public BigDecimal getN_PORT_MONEY() {
        return n_PORT_MONEY;
    }
    public void setN_PORT_MONEY(BigDecimal n_PORT_MONEY) {
        this.n_PORT_MONEY = n_PORT_MONEY;
    }
    public BigDecimal getN_ORIG_MONEY() {
        return n_ORIG_MONEY;
    }
    public void setN_ORIG_MONEY(BigDecimal n_ORIG_MONEY) {
        this.n_ORIG_MONEY = n_ORIG_MONEY;
    }
    public BigDecimal getN_PM_DEB() {
        return n_PM_DEB;
    }
    public void setN_PM_DEB(BigDecimal n_PM_DEB) {
        this.n_PM_DEB = n_PM_DEB;
    }
    public BigDecimal getN_PM_CRE() {
        return n_PM_CRE;
    }
    public void setN_PM_CRE(BigDecimal n_PM_CRE) {
        this.n_PM_CRE = n_PM_CRE;
    }
    public BigDecimal getN_PM_DEB2() {
        return n_PM_DEB2;
    }
    public void setN_PM_DEB2(BigDecimal n_PM_DEB2) {
        this.n_PM_DEB2 = n_PM_DEB2;
    }
    public BigDecimal getN_PM_CRE2() {
        return n_PM_CRE2;
    }
    public void setN_PM_CRE2(BigDecimal n_PM_CRE2) {
        this.n_PM_CRE2 = n_PM_CRE2;
    }
    public BigDecimal getN_PM_DEB_DIFF() {
        return n_PM_DEB_DIFF;
    }
    public void setN_PM_DEB_DIFF(BigDecimal n_PM_DEB_DIFF) {
        this.n_PM_DEB_DIFF = n_PM_DEB_DIFF;
    }
    public BigDecimal getN_PM_CRE_DIFF() {
        return n_PM_CRE_DIFF;
    }
    public void setN_PM_CRE_DIFF(BigDecimal n_PM_CRE_DIFF) {
        this.n_PM_CRE_DIFF = n_PM_CRE_DIFF;
    }
    public String getC_SRC() {
        return c_SRC;
    }
    public void setC_SRC(String c_SRC) {
        this.c_SRC = c_SRC;
    }
    public BigDecimal getN_PORT_IV() {
        return n_PORT_IV;
    }
    public void setN_PORT_IV(BigDecimal n_PORT_IV) {
        this.n_PORT_IV = n_PORT_IV;
    }
    public BigDecimal getN_PORT_IV2() {
        return n_PORT_IV2;
    }
    public void setN_PORT_IV2(BigDecimal n_PORT_IV2) {
        this.n_PORT_IV2 = n_PORT_IV2;
    }
    public String getC_SUSPENSION() {
        return c_SUSPENSION;
    }
    public void setC_SUSPENSION(String c_SUSPENSION) {
        this.c_SUSPENSION = c_SUSPENSION;
    }
    public String getC_SUSPENSION2() {
        return c_SUSPENSION2;
    }
    public void setC_SUSPENSION2(String c_SUSPENSION2) {
        this.c_SUSPENSION2 = c_SUSPENSION2;
    }
    /**
     * Like the other _DIFF getters, this returns only what setN_PORT_IV_DIFF last stored, not
     * n_PORT_IV minus n_PORT_IV2.
     */
    public BigDecimal getN_PORT_IV_DIFF() {
        return n_PORT_IV_DIFF;
    }
    public void setN_PORT_IV_DIFF(BigDecimal n_PORT_IV_DIFF) {
        this.n_PORT_IV_DIFF = n_PORT_IV_DIFF;
    }

}
