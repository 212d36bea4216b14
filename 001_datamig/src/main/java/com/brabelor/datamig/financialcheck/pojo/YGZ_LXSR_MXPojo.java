/*
 * Holds one row of a comparison. Identifying codes come in pairs: a plain field and its
 * 25-suffixed twin. Amounts come in triples of new value, original value and difference, alongside
 * a booking date and an int flag. The class only stores values: no method computes or checks any
 * difference field against its pair, so whoever fills a row must set each *_DIFF field and dIFF to
 * match. Every String starts as "", every BigDecimal as BigDecimal.ZERO and dIFF as 0, while
 * d_BOOK_DATE alone starts as null.
 */
package com.brabelor.datamig.financialcheck.pojo;

import com.brabelor.framework.api.common.co.BasePojo;
import java.math.BigDecimal;

/**
 * 贷款服务收入台账核对的一行：属性即 YGZ_LXSR_MXHdColumnName 的各列（现系统值、带 25 的原系统值及差异）。
 */
public class YGZ_LXSR_MXPojo extends BasePojo {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifying fields start as "", so a row holds no null text unless a setter is passed null;
	 * the setters below assign their argument with no check.
	 */
	private String c_PORT_CODE = ""; // 组合代码
	/**
	 * This is the only field whose default is null rather than an empty or zero value, so readers
	 * must test it before formatting or comparing dates.
	 */
	private java.util.Date d_BOOK_DATE = null; // 业务日期
	private String c_SEC_CODE = ""; // 证券代码
	/**
	 * Each 25-suffixed field is the twin of the unsuffixed field just above it and holds that
	 * attribute as taken from the main-business data. The two sit side by side so a row can show
	 * where they disagree, but nothing here compares them.
	 */
	private String c_SEC_CODE25 = ""; // 证券代码（主营数据）
	private String c_SEC_VAR_CODE = ""; // 证券子代码
	private String c_SEC_VAR_CODE25 = ""; // 证券子代码（主营数据）
	private String c_MKT_CODE = ""; // 交易市场代码
	private String c_MKT_CODE25 = ""; // 交易市场代码（主营数据）
	private String c_DV_INVEST_CLS = ""; // 投资类别
	private String c_DV_INVEST_CLS25 = ""; // 投资类别（主营数据）
	private String c_DV_ISSUE_MODE = ""; // 发行方式/债券品种
	private String c_DV_ISSUE_MODE25 = ""; // 发行方式/债券品种（主营数据）
	private String c_TAX_WAY = ""; // 计税方式
	private String c_TAX_WAY25 = ""; // 计税方式（主营数据）
	private String c_TAX_TYPE = ""; // 税率代码
	private String c_TAX_TYPE25 = ""; // 税率代码（主营数据）
	private String c_FEE_CODE = ""; // 费率代码
	private String c_FEE_CODE25 = ""; // 费率代码（主营数据）
	private String c_DTA_CODE = ""; // 递延代码
	private String c_DTA_CODE25 = ""; // 递延代码（主营数据）
	/**
	 * From here the amounts come in triples: new, original, difference. New-side names share no
	 * stem with the other two; lXYE_LAST pairs with n_INTEREST_LAST and n_INTEREST_LAST_DIFF. The
	 * grouping therefore rests only on position and the trailing comments, so keep a triple
	 * together when adding or moving one.
	 */
	private BigDecimal lXYE_LAST = BigDecimal.ZERO; // 利息收入余额(新)
	private BigDecimal n_INTEREST_LAST = BigDecimal.ZERO; // 利息收入余额(原)
	/**
	 * The difference is stored as supplied, not derived. If the new value is 100.00 and the
	 * original is 98.50, this stays 0 until a caller sets it, e.g. to 1.50.
	 */
	private BigDecimal n_INTEREST_LAST_DIFF = BigDecimal.ZERO; // 利息收入余额(差异)
	private BigDecimal fJZFS = BigDecimal.ZERO; // 借贷方发生(新)
	private BigDecimal n_INTEREST = BigDecimal.ZERO; // 借贷方发生(原)
	private BigDecimal n_INTEREST_DIFF = BigDecimal.ZERO; // 借贷方发生(差异)
	private BigDecimal fJZYE = BigDecimal.ZERO; // 借贷方余额(新)
	private BigDecimal n_INTEREST_BAL = BigDecimal.ZERO; // 借贷方余额(原)
	private BigDecimal n_INTEREST_BAL_DIFF = BigDecimal.ZERO; // 借贷方余额(差异)
	private BigDecimal fSFFS = BigDecimal.ZERO; // 实复发生(新)
	private BigDecimal n_TAX = BigDecimal.ZERO; // 实复发生(原)
	private BigDecimal n_TAX_DIFF = BigDecimal.ZERO; // 实复发生(差异)
	private BigDecimal fSFYE = BigDecimal.ZERO; // 实复余额(新)
	private BigDecimal n_TAX_BAL = BigDecimal.ZERO; // 实复余额(原)
	private BigDecimal n_TAX_BAL_DIFF = BigDecimal.ZERO; // 实复余额(差异)
	private BigDecimal sFYE_LAST = BigDecimal.ZERO; // 税收余额(新)
	private BigDecimal n_TAX_LAST = BigDecimal.ZERO; // 税收余额(原)
	private BigDecimal n_TAX_LAST_DIFF = BigDecimal.ZERO; // 税收余额(差异)
	private BigDecimal kMYE_LAST = BigDecimal.ZERO; // 科目余额(新)
	private BigDecimal n_KMBAL_LAST = BigDecimal.ZERO; // 科目余额(原)
	private BigDecimal n_KMBAL_LAST_DIFF = BigDecimal.ZERO; // 科目余额(差异)
	private BigDecimal fPZJE = BigDecimal.ZERO; // 贷方凭证金额(新)
	private BigDecimal n_VAL_MONEY = BigDecimal.ZERO; // 贷方凭证金额(原)
	private BigDecimal n_VAL_MONEY_DIFF = BigDecimal.ZERO; // 贷方凭证金额(差异)
	private BigDecimal fPZYE = BigDecimal.ZERO; // 贷方凭证余额(新)
	private BigDecimal n_KM_BAL = BigDecimal.ZERO; // 贷方凭证余额(原)
	private BigDecimal n_KM_BAL_DIFF = BigDecimal.ZERO; // 贷方凭证余额(差异)
	/**
	 * A plain int, unlike the BigDecimal differences. Its default 0 can't be told apart from a
	 * caller setting 0, and this class gives it no meaning beyond being stored.
	 */
	private int dIFF = 0; // 差异

	public String getC_PORT_CODE() {
		return c_PORT_CODE;
	}

	public void setC_PORT_CODE(String c_PORT_CODE) {
		this.c_PORT_CODE = c_PORT_CODE;
	}

	/**
	 * Returns the same Date object that was set, with no copy. java.util.Date is mutable, so
	 * changing the returned object also changes the row.
	 */
	public java.util.Date getD_BOOK_DATE() {
		return d_BOOK_DATE;
	}

	public void setD_BOOK_DATE(java.util.Date d_BOOK_DATE) {
		this.d_BOOK_DATE = d_BOOK_DATE;
	}

	public String getC_SEC_CODE() {
		return c_SEC_CODE;
	}

	public void setC_SEC_CODE(String c_SEC_CODE) {
		this.c_SEC_CODE = c_SEC_CODE;
	}

	public String getC_SEC_CODE25() {
		return c_SEC_CODE25;
	}

	public void setC_SEC_CODE25(String c_SEC_CODE25) {
		this.c_SEC_CODE25 = c_SEC_CODE25;
	}

	public String getC_SEC_VAR_CODE() {
		return c_SEC_VAR_CODE;
	}

	public void setC_SEC_VAR_CODE(String c_SEC_VAR_CODE) {
		this.c_SEC_VAR_CODE = c_SEC_VAR_CODE;
	}

	public String getC_SEC_VAR_CODE25() {
		return c_SEC_VAR_CODE25;
	}

	public void setC_SEC_VAR_CODE25(String c_SEC_VAR_CODE25) {
		this.c_SEC_VAR_CODE25 = c_SEC_VAR_CODE25;
	}

	public String getC_MKT_CODE() {
		return c_MKT_CODE;
	}

	public void setC_MKT_CODE(String c_MKT_CODE) {
		this.c_MKT_CODE = c_MKT_CODE;
	}

	public String getC_MKT_CODE25() {
		return c_MKT_CODE25;
	}

	public void setC_MKT_CODE25(String c_MKT_CODE25) {
		this.c_MKT_CODE25 = c_MKT_CODE25;
	}

	public String getC_DV_INVEST_CLS() {
		return c_DV_INVEST_CLS;
	}

	public void setC_DV_INVEST_CLS(String c_DV_INVEST_CLS) {
		this.c_DV_INVEST_CLS = c_DV_INVEST_CLS;
	}

	public String getC_DV_INVEST_CLS25() {
		return c_DV_INVEST_CLS25;
	}

	public void setC_DV_INVEST_CLS25(String c_DV_INVEST_CLS25) {
		this.c_DV_INVEST_CLS25 = c_DV_INVEST_CLS25;
	}

	public String getC_DV_ISSUE_MODE() {
		return c_DV_ISSUE_MODE;
	}

	public void setC_DV_ISSUE_MODE(String c_DV_ISSUE_MODE) {
		this.c_DV_ISSUE_MODE = c_DV_ISSUE_MODE;
	}

	public String getC_DV_ISSUE_MODE25() {
		return c_DV_ISSUE_MODE25;
	}

	public void setC_DV_ISSUE_MODE25(String c_DV_ISSUE_MODE25) {
		this.c_DV_ISSUE_MODE25 = c_DV_ISSUE_MODE25;
	}

	public String getC_TAX_WAY() {
		return c_TAX_WAY;
	}

	public void setC_TAX_WAY(String c_TAX_WAY) {
		this.c_TAX_WAY = c_TAX_WAY;
	}

	public String getC_TAX_WAY25() {
		return c_TAX_WAY25;
	}

	public void setC_TAX_WAY25(String c_TAX_WAY25) {
		this.c_TAX_WAY25 = c_TAX_WAY25;
	}

	public String getC_TAX_TYPE() {
		return c_TAX_TYPE;
	}

	public void setC_TAX_TYPE(String c_TAX_TYPE) {
		this.c_TAX_TYPE = c_TAX_TYPE;
	}

	public String getC_TAX_TYPE25() {
		return c_TAX_TYPE25;
	}

	public void setC_TAX_TYPE25(String c_TAX_TYPE25) {
		this.c_TAX_TYPE25 = c_TAX_TYPE25;
	}

	public String getC_FEE_CODE() {
		return c_FEE_CODE;
	}

	public void setC_FEE_CODE(String c_FEE_CODE) {
		this.c_FEE_CODE = c_FEE_CODE;
	}

	public String getC_FEE_CODE25() {
		return c_FEE_CODE25;
	}

	public void setC_FEE_CODE25(String c_FEE_CODE25) {
		this.c_FEE_CODE25 = c_FEE_CODE25;
	}

	public String getC_DTA_CODE() {
		return c_DTA_CODE;
	}

	public void setC_DTA_CODE(String c_DTA_CODE) {
		this.c_DTA_CODE = c_DTA_CODE;
	}

	public String getC_DTA_CODE25() {
		return c_DTA_CODE25;
	}

	public void setC_DTA_CODE25(String c_DTA_CODE25) {
		this.c_DTA_CODE25 = c_DTA_CODE25;
	}

	/**
	 * Accessor names keep the field's case exactly. Under JavaBeans rules, getlXYE_LAST gives
	 * property lXYE_LAST and getC_PORT_CODE gives c_PORT_CODE, the same as the fields. Renaming a
	 * field or its accessor alone breaks that match.
	 */
	public BigDecimal getlXYE_LAST() {
		return lXYE_LAST;
	}

	/**
	 * BigDecimal is immutable, so keeping the caller's reference preserves the value. Passing null
	 * replaces the ZERO default, and a later add or compareTo on that field would then throw
	 * NullPointerException.
	 */
	public void setlXYE_LAST(BigDecimal lXYE_LAST) {
		this.lXYE_LAST = lXYE_LAST;
	}

	public BigDecimal getN_INTEREST_LAST() {
		return n_INTEREST_LAST;
	}

	public void setN_INTEREST_LAST(BigDecimal n_INTEREST_LAST) {
		this.n_INTEREST_LAST = n_INTEREST_LAST;
	}

	/**
	 * When testing these amounts for zero, use compareTo. ZERO has scale 0, so ZERO.equals(new
	 * BigDecimal("0.00")) is false, while compareTo returns 0.
	 */
	public BigDecimal getN_INTEREST_LAST_DIFF() {
		return n_INTEREST_LAST_DIFF;
	}

	public void setN_INTEREST_LAST_DIFF(BigDecimal n_INTEREST_LAST_DIFF) {
		this.n_INTEREST_LAST_DIFF = n_INTEREST_LAST_DIFF;
	}

	public BigDecimal getfJZFS() {
		return fJZFS;
	}

	public void setfJZFS(BigDecimal fJZFS) {
		this.fJZFS = fJZFS;
	}

	public BigDecimal getN_INTEREST() {
		return n_INTEREST;
	}

	public void setN_INTEREST(BigDecimal n_INTEREST) {
		this.n_INTEREST = n_INTEREST;
	}

	public BigDecimal getN_INTEREST_DIFF() {
		return n_INTEREST_DIFF;
	}

	public void setN_INTEREST_DIFF(BigDecimal n_INTEREST_DIFF) {
		this.n_INTEREST_DIFF = n_INTEREST_DIFF;
	}

	public BigDecimal getfJZYE() {
		return fJZYE;
	}

	public void setfJZYE(BigDecimal fJZYE) {
		this.fJZYE = fJZYE;
	}

	public BigDecimal getN_INTEREST_BAL() {
		return n_INTEREST_BAL;
	}

	public void setN_INTEREST_BAL(BigDecimal n_INTEREST_BAL) {
		this.n_INTEREST_BAL = n_INTEREST_BAL;
	}

	public BigDecimal getN_INTEREST_BAL_DIFF() {
		return n_INTEREST_BAL_DIFF;
	}

	public void setN_INTEREST_BAL_DIFF(BigDecimal n_INTEREST_BAL_DIFF) {
		this.n_INTEREST_BAL_DIFF = n_INTEREST_BAL_DIFF;
	}

	public BigDecimal getfSFFS() {
		return fSFFS;
	}

	public void setfSFFS(BigDecimal fSFFS) {
		this.fSFFS = fSFFS;
	}

	/**
	 * n_TAX, n_TAX_BAL and n_TAX_LAST are the original sides of three different triples that share
	 * one stem. Check the suffix before wiring a column to any of them.
	 */
	public BigDecimal getN_TAX() {
		return n_TAX;
	}

	public void setN_TAX(BigDecimal n_TAX) {
		this.n_TAX = n_TAX;
	}

	public BigDecimal getN_TAX_DIFF() {
		return n_TAX_DIFF;
	}

	public void setN_TAX_DIFF(BigDecimal n_TAX_DIFF) {
		this.n_TAX_DIFF = n_TAX_DIFF;
	}

	public BigDecimal getfSFYE() {
		return fSFYE;
	}

	public void setfSFYE(BigDecimal fSFYE) {
		this.fSFYE = fSFYE;
	}

	public BigDecimal getN_TAX_BAL() {
		return n_TAX_BAL;
	}

	public void setN_TAX_BAL(BigDecimal n_TAX_BAL) {
		this.n_TAX_BAL = n_TAX_BAL;
	}

	public BigDecimal getN_TAX_BAL_DIFF() {
		return n_TAX_BAL_DIFF;
	}

	public void setN_TAX_BAL_DIFF(BigDecimal n_TAX_BAL_DIFF) {
		this.n_TAX_BAL_DIFF = n_TAX_BAL_DIFF;
	}

	public BigDecimal getsFYE_LAST() {
		return sFYE_LAST;
	}

	public void setsFYE_LAST(BigDecimal sFYE_LAST) {
		this.sFYE_LAST = sFYE_LAST;
	}

	public BigDecimal getN_TAX_LAST() {
		return n_TAX_LAST;
	}

	public void setN_TAX_LAST(BigDecimal n_TAX_LAST) {
		this.n_TAX_LAST = n_TAX_LAST;
	}

	public BigDecimal getN_TAX_LAST_DIFF() {
		return n_TAX_LAST_DIFF;
	}

	public void setN_TAX_LAST_DIFF(BigDecimal n_TAX_LAST_DIFF) {
		this.n_TAX_LAST_DIFF = n_TAX_LAST_DIFF;
	}

	public BigDecimal getkMYE_LAST() {
		return kMYE_LAST;
	}

	public void setkMYE_LAST(BigDecimal kMYE_LAST) {
		this.kMYE_LAST = kMYE_LAST;
	}

	public BigDecimal getN_KMBAL_LAST() {
		return n_KMBAL_LAST;
	}

	public void setN_KMBAL_LAST(BigDecimal n_KMBAL_LAST) {
		this.n_KMBAL_LAST = n_KMBAL_LAST;
	}

	public BigDecimal getN_KMBAL_LAST_DIFF() {
		return n_KMBAL_LAST_DIFF;
	}

	public void setN_KMBAL_LAST_DIFF(BigDecimal n_KMBAL_LAST_DIFF) {
		this.n_KMBAL_LAST_DIFF = n_KMBAL_LAST_DIFF;
	}

	/**
	 * The last two triples break the pattern again. fPZJE pairs with n_VAL_MONEY and fPZYE pairs
	 * with n_KM_BAL, not with the n_INTEREST or n_TAX names used earlier.
	 */
	public BigDecimal getfPZJE() {
		return fPZJE;
	}

	public void setfPZJE(BigDecimal fPZJE) {
		this.fPZJE = fPZJE;
	}

	public BigDecimal getN_VAL_MONEY() {
		return n_VAL_MONEY;
	}

	public void setN_VAL_MONEY(BigDecimal n_VAL_MONEY) {
		this.n_VAL_MONEY = n_VAL_MONEY;
	}

	public BigDecimal getN_VAL_MONEY_DIFF() {
		return n_VAL_MONEY_DIFF;
	}

	public void setN_VAL_MONEY_DIFF(BigDecimal n_VAL_MONEY_DIFF) {
		this.n_VAL_MONEY_DIFF = n_VAL_MONEY_DIFF;
	}

	public BigDecimal getfPZYE() {
		return fPZYE;
	}

	public void setfPZYE(BigDecimal fPZYE) {
		this.fPZYE = fPZYE;
	}

	public BigDecimal getN_KM_BAL() {
		return n_KM_BAL;
	}

	public void setN_KM_BAL(BigDecimal n_KM_BAL) {
		this.n_KM_BAL = n_KM_BAL;
	}

	public BigDecimal getN_KM_BAL_DIFF() {
		return n_KM_BAL_DIFF;
	}

	public void setN_KM_BAL_DIFF(BigDecimal n_KM_BAL_DIFF) {
		this.n_KM_BAL_DIFF = n_KM_BAL_DIFF;
	}

	public int getdIFF() {
		return dIFF;
	}

	/**
	 * Takes a primitive int, so unlike the BigDecimal setters it can't be handed null; the flag
	 * always holds some value.
	 */
	public void setdIFF(int dIFF) {
		this.dIFF = dIFF;
	}
}
