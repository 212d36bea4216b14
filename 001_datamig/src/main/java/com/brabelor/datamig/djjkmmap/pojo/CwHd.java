/*
 * Holds one row comparing account balances from two sources. For each source it keeps account
 * code, name, DC code, amount, portfolio money and original money, plus the three differences and
 * an int diff flag. Strings start empty and BigDecimal fields start at zero, so getters return
 * non-null values unless a setter is passed null.
 */
package com.brabelor.datamig.djjkmmap.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;

/**
 * 新老产品科目表
 *
 */
public class CwHd extends BasePojo {
	/**
	 * Fixed serial version, so serialized instances stay compatible across recompiles while this
	 * value is unchanged.
	 */
	private static final long serialVersionUID = -4315476710755716209L;
	//数据源一
	private String c_PORT_CODE = "";
	/**
	 * Fields without a suffix hold source one; fields ending in 2 below hold source two.
	 */
	private String c_KM_CODE = "";
	private String c_KM_NAME = "";
	private String c_DC_CODE = "";
	private BigDecimal n_AMOUNT = BigDecimal.ZERO;
	private BigDecimal n_PORT_MONEY = BigDecimal.ZERO;
	private BigDecimal n_ORIG_MONEY = BigDecimal.ZERO;
	//数据源二
	private String c_KM_CODE2 = "";
	private String c_KM_NAME2 = "";
	private String c_DC_CODE2 = "";
	private BigDecimal n_AMOUNT2 = BigDecimal.ZERO;
	private BigDecimal n_PORT_MONEY2 = BigDecimal.ZERO;
	private BigDecimal n_ORIG_MONEY2 = BigDecimal.ZERO;
	//差异
	private BigDecimal n_AMOUNT_DIFF = BigDecimal.ZERO;
	/**
	 * The difference fields are only stored; nothing in this class computes them from the two
	 * sources, so whoever fills the row must set them.
	 */
	private BigDecimal n_PORT_MONEY_DIFF = BigDecimal.ZERO;
	private BigDecimal n_ORIG_MONEY_DIFF = BigDecimal.ZERO;
	//判断数据源
	private int diff = 0;
	/**
	 * Stores whatever int the caller sets and starts at 0; the class gives no meaning to
	 * particular values.
	 */
	public int getDiff() {
		return diff;
	}
	public void setDiff(int diff) {
		this.diff = diff;
	}
	public String getC_KM_CODE2() {
		return c_KM_CODE2;
	}
	public void setC_KM_CODE2(String cKMCODE2) {
		c_KM_CODE2 = cKMCODE2;
	}
	public String getC_KM_NAME2() {
		return c_KM_NAME2;
	}
	public void setC_KM_NAME2(String cKMNAME2) {
		c_KM_NAME2 = cKMNAME2;
	}
	public String getC_DC_CODE2() {
		return c_DC_CODE2;
	}
	public void setC_DC_CODE2(String cDCCODE2) {
		c_DC_CODE2 = cDCCODE2;
	}
	public String getC_PORT_CODE() {
		return c_PORT_CODE;
	}
	public void setC_PORT_CODE(String cPORTCODE) {
		c_PORT_CODE = cPORTCODE;
	}
	public String getC_KM_NAME() {
		return c_KM_NAME;
	}
	public void setC_KM_NAME(String cKMNAME) {
		c_KM_NAME = cKMNAME;
	}
	public BigDecimal getN_AMOUNT_DIFF() {
		return n_AMOUNT_DIFF;
	}
	public void setN_AMOUNT_DIFF(BigDecimal nAMOUNTDIFF) {
		n_AMOUNT_DIFF = nAMOUNTDIFF;
	}
	public BigDecimal getN_PORT_MONEY_DIFF() {
		return n_PORT_MONEY_DIFF;
	}
	public void setN_PORT_MONEY_DIFF(BigDecimal nPORTMONEYDIFF) {
		n_PORT_MONEY_DIFF = nPORTMONEYDIFF;
	}
	public BigDecimal getN_ORIG_MONEY_DIFF() {
		return n_ORIG_MONEY_DIFF;
	}
	public void setN_ORIG_MONEY_DIFF(BigDecimal nORIGMONEYDIFF) {
		n_ORIG_MONEY_DIFF = nORIGMONEYDIFF;
	}
	public BigDecimal getN_AMOUNT2() {
		return n_AMOUNT2;
	}
	public void setN_AMOUNT2(BigDecimal nAMOUNT2) {
		n_AMOUNT2 = nAMOUNT2;
	}
	public BigDecimal getN_PORT_MONEY2() {
		return n_PORT_MONEY2;
	}
	public void setN_PORT_MONEY2(BigDecimal nPORTMONEY2) {
		n_PORT_MONEY2 = nPORTMONEY2;
	}
	public BigDecimal getN_ORIG_MONEY2() {
		return n_ORIG_MONEY2;
	}
	public void setN_ORIG_MONEY2(BigDecimal nORIGMONEY2) {
		n_ORIG_MONEY2 = nORIGMONEY2;
	}
	public BigDecimal getN_AMOUNT() {
		return n_AMOUNT;
	}
	public String getC_KM_CODE() {
		return c_KM_CODE;
	}
	public void setC_KM_CODE(String cKMCODE) {
		c_KM_CODE = cKMCODE;
	}
	public String getC_DC_CODE() {
		return c_DC_CODE;
	}
	public void setC_DC_CODE(String cDCCODE) {
		c_DC_CODE = cDCCODE;
	}
	/**
	 * Declared apart from its getter, but it is the setter for the source-one amount.
	 */
	public void setN_AMOUNT(BigDecimal nAMOUNT) {
		n_AMOUNT = nAMOUNT;
	}
	public BigDecimal getN_PORT_MONEY() {
		return n_PORT_MONEY;
	}
	public void setN_PORT_MONEY(BigDecimal nPORTMONEY) {
		n_PORT_MONEY = nPORTMONEY;
	}
	public BigDecimal getN_ORIG_MONEY() {
		return n_ORIG_MONEY;
	}
	public void setN_ORIG_MONEY(BigDecimal nORIGMONEY) {
		n_ORIG_MONEY = nORIGMONEY;
	}
}
