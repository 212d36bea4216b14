/*
 * Holds one row of key columns and money columns. The key columns are those commented as primary
 * key: portfolio, book date, security, market, classification, tax and fee codes. Each key string
 * has a separately stored twin with the suffix 25. Most amounts sit beside a matching _DIFF field,
 * and the deferred-tax amounts come as 25/45 pairs sharing one _DIFF. The class does no arithmetic
 * or checks: values enter through setters and leave through getters, so whatever fills a row must
 * work out each difference itself. Strings start as "", amounts as BigDecimal.ZERO, dIFF as 0 and
 * the date as null.
 */
package com.brabelor.datamig.financialcheck.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;

/**
 * Adds only field access to BasePojo; no equals, hashCode or toString is declared here, so any
 * such behaviour comes from the parent or Object.
 */
public class YGZ_CJSR_MXPojo extends BasePojo {
	/**
	 * If rows go through Java serialization, this constant is the class version id, and changing
	 * it makes streams written under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -4315476710755716209L;
	/**
	 * 主键：组合代码
	 */
	private String c_PORT_CODE = "";
	
	/**
	 * 主键：成交日期
	 */
	private java.util.Date d_BOOK_DATE = null;
	
	/**
	 * 主键：证券代码
	 */
	private String c_SEC_CODE = "";

	/**
	 * Starts as "" like c_SEC_CODE but is stored and accessed separately; nothing here copies one
	 * into the other, so a caller that needs the two to agree must set both.
	 */
	private String c_SEC_CODE25 = "";
	
	/**
	 * 主键：证券代码变更
	 */
	private String c_SEC_VAR_CODE = "";
	
	/**
	 * Same pairing as c_SEC_CODE25, here against c_SEC_VAR_CODE, with its own getter and setter
	 * further down.
	 */
	private String c_SEC_VAR_CODE25 = "";
	
	/**
	 * 主键：交易市场
	 */
	private String c_MKT_CODE = "";
	
	/**
	 * Independent of c_MKT_CODE; setting either leaves the other at whatever it held, "" by
	 * default.
	 */
	private String c_MKT_CODE25 = "";
	
	/**
	 * 主键：投资分类
	 */
	private String c_DV_INVEST_CLS = "";
	
	/**
	 * Paired with c_DV_INVEST_CLS in the same loose way as the other 25 fields.
	 */
	private String c_DV_INVEST_CLS25 = "";
	
	/**
	 * 主键：发行分类
	 */
	private String c_DV_ISSUE_MODE = "";
	
	/**
	 * Paired with c_DV_ISSUE_MODE; both default to "" and neither setter touches the other.
	 */
	private String c_DV_ISSUE_MODE25 = "";
	
	/**
	 * 主键：征税方式
	 */
	private String c_TAX_WAY = "";
	
	/**
	 * Paired with c_TAX_WAY; its accessors sit after the c_DTA_CODE25 pair rather than next to
	 * c_TAX_WAY's.
	 */
	private String c_TAX_WAY25 = "";
	
	/**
	 * 主键：税种
	 */
	private String c_TAX_TYPE = "";
	
	/**
	 * Paired with c_TAX_TYPE and read back unchanged by getC_TAX_TYPE25.
	 */
	private String c_TAX_TYPE25 = "";
	
	/**
	 * 主键：费用代码
	 */
	private String c_FEE_CODE = "";
	
	/**
	 * Paired with c_FEE_CODE; defaults to "" until set.
	 */
	private String c_FEE_CODE25 = "";
	
	/**
	 * 主键：递延性质
	 */
	private String c_DTA_CODE = "";
	
	/**
	 * Paired with c_DTA_CODE; like every string here it is not trimmed or checked when set.
	 */
	private String c_DTA_CODE25 = "";
	
	/**
	 * Has no description; like every amount it starts at BigDecimal.ZERO rather than null, so
	 * adding to an unset row's value gives a number instead of a NullPointerException.
	 */
	private BigDecimal fJZFS = BigDecimal.ZERO;
	
	/**
	 * 核算本位币金额
	 */
	private BigDecimal n_BASE = BigDecimal.ZERO;
	
	/**
	 * 核算本位币金额差异
	 */
	private BigDecimal n_BASE_DIFF = BigDecimal.ZERO;
	
	/**
	 * 每币种的核算本位币余额
	 */
	private BigDecimal fJZYE = BigDecimal.ZERO;
	
	/**
	 * 核算本位币余额
	 */
	private BigDecimal n_BASE_BAL = BigDecimal.ZERO;
	
	/**
	 * 核算本位币余额差异
	 */
	private BigDecimal n_BASE_BAL_DIFF = BigDecimal.ZERO;
	
	/**
	 * 上一估值日每币种的所得税余额
	 */
	private BigDecimal sFYE_LAST = BigDecimal.ZERO;
	
	/**
	 * 上一估值日核算本位币所得税余额
	 */
	private BigDecimal n_TAXBAL_LAST = BigDecimal.ZERO;
	
	/**
	 * 上一估值日核算本位币所得税余额差异
	 */
	private BigDecimal n_TAXBAL_LAST_DIFF = BigDecimal.ZERO;
	
	/**
	 * 每币种的所得税金额
	 */
	private BigDecimal fSFFS = BigDecimal.ZERO;
	
	/**
	 * 核算本位币所得税金额
	 */
	private BigDecimal n_TAX = BigDecimal.ZERO;
	
	/**
	 * 核算本位币所得税金额差异
	 */
	private BigDecimal n_TAX_DIFF = BigDecimal.ZERO;
	
	/**
	 * 所得税余额
	 */
	private BigDecimal fSFYE = BigDecimal.ZERO;
	
	/**
	 * 核算本位币所得税余额
	 */
	private BigDecimal n_TAX_BAL = BigDecimal.ZERO;
	
	/**
	 * 核算本位币所得税余额差异
	 */
	private BigDecimal n_TAX_BAL_DIFF = BigDecimal.ZERO;
	
	/**
	 * 每币种的科目余额
	 */
	private BigDecimal kMYE_LAST = BigDecimal.ZERO;
	
	/**
	 * 核算本位币科目余额
	 */
	private BigDecimal n_KMBAL_LAST = BigDecimal.ZERO;
	
	/**
	 * 核算本位币科目余额差异
	 */
	private BigDecimal n_KMBAL_LAST_DIFF = BigDecimal.ZERO;
	
	/**
	 * 每币种的成交金额
	 */
	private BigDecimal fPZJE = BigDecimal.ZERO;
	
	/**
	 * 核算本位币交易金额
	 */
	private BigDecimal n_VAL_MONEY = BigDecimal.ZERO;
	
	/**
	 * 核算本位币交易金额差异
	 */
	private BigDecimal n_VAL_MONEY_DIFF = BigDecimal.ZERO;
	
	/**
	 * 每币种的科目余额
	 */
	private BigDecimal fPZYE = BigDecimal.ZERO;
	
	/**
	 * 核算本位币科目余额
	 */
	private BigDecimal n_KM_BAL = BigDecimal.ZERO;
	/**
	 * The only int among the figures, placed between n_KM_BAL and n_KM_BAL_DIFF; no code here ties
	 * it to any _DIFF amount, and it stays 0 until setdIFF is called.
	 */
	private int dIFF = 0;
	/**
	 * 核算本位币科目余额差异
	 */
	private BigDecimal n_KM_BAL_DIFF = BigDecimal.ZERO;
	
	/**
	 * 未确认的递延所得税余额(递延所得税负债)
	 */
	private BigDecimal n_DEDU_BAL25 = BigDecimal.ZERO;
	
	/**
	 * 未确认的递延所得税余额(递延所得税资产)
	 */
	private BigDecimal n_DEDU_BAL45 = BigDecimal.ZERO;
	
	/**
	 * 未确认的递延所得税余额差异
	 */
	private BigDecimal n_DEDU_BAL_DIFF = BigDecimal.ZERO;
	
	/**
	 * 上一估值日未确认的递延所得税余额(递延所得税负债)
	 */
	private BigDecimal n_LAST_DEDU_BAL25 = BigDecimal.ZERO;
	
	/**
	 * 上一估值日未确认的递延所得税余额(递延所得税资产)
	 */
	private BigDecimal n_LAST_DEDU_BAL45 = BigDecimal.ZERO;
	
	/**
	 * 上一估值日未确认的递延所得税余额差异
	 */
	private BigDecimal n_LAST_DEDU_BAL_DIFF = BigDecimal.ZERO;
	
	/**
	 * 确认的递延所得税余额(递延所得税负债)
	 */
	private BigDecimal n_DEDU_MONEY25 = BigDecimal.ZERO;
	
	/**
	 * 确认的递延所得税余额(递延所得税资产)
	 */
	private BigDecimal n_DEDU_MONEY45 = BigDecimal.ZERO;
	
	/**
	 * 确认的递延所得税余额差异
	 */
	private BigDecimal n_LAST_DEDU_MONEY_DIFF = BigDecimal.ZERO;
	
	/**
	 * 投资期初余额(递延所得税负债)
	 */
	private BigDecimal n_INITGZ_BAL25 = BigDecimal.ZERO;
	
	/**
	 * 投资期初余额(递延所得税资产)
	 */
	private BigDecimal n_INITGZ_BAL45 = BigDecimal.ZERO;
	
	/**
	 * 投资期初余额差异
	 */
	private BigDecimal n_INITGZ_BAL_DIFF = BigDecimal.ZERO;

	/**
	 * Getters return the stored reference as is; accessor order does not follow field order, so
	 * find a pair by name, not by position.
	 */
	public String getC_PORT_CODE() {
		return c_PORT_CODE;
	}
	/**
	 * BigDecimal.equals also compares scale, so the default ZERO equals new BigDecimal("0.00") is
	 * false while compareTo returns 0; keep this in mind when testing any amount here for zero.
	 */
	public BigDecimal getN_DEDU_BAL25() {
		return n_DEDU_BAL25;
	}
	/**
	 * Stores the argument with no null check or rounding: setN_DEDU_BAL25(null) makes the getter
	 * return null instead of ZERO, and a value of scale 4 keeps scale 4.
	 */
	public void setN_DEDU_BAL25(BigDecimal n_DEDU_BAL25) {
		this.n_DEDU_BAL25 = n_DEDU_BAL25;
	}
	public BigDecimal getN_DEDU_BAL45() {
		return n_DEDU_BAL45;
	}
	public void setN_DEDU_BAL45(BigDecimal n_DEDU_BAL45) {
		this.n_DEDU_BAL45 = n_DEDU_BAL45;
	}
	public BigDecimal getN_DEDU_BAL_DIFF() {
		return n_DEDU_BAL_DIFF;
	}
	public void setN_DEDU_BAL_DIFF(BigDecimal n_DEDU_BAL_DIFF) {
		this.n_DEDU_BAL_DIFF = n_DEDU_BAL_DIFF;
	}
	public BigDecimal getN_LAST_DEDU_BAL25() {
		return n_LAST_DEDU_BAL25;
	}
	public void setN_LAST_DEDU_BAL25(BigDecimal n_LAST_DEDU_BAL25) {
		this.n_LAST_DEDU_BAL25 = n_LAST_DEDU_BAL25;
	}
	public BigDecimal getN_LAST_DEDU_BAL45() {
		return n_LAST_DEDU_BAL45;
	}
	public void setN_LAST_DEDU_BAL45(BigDecimal n_LAST_DEDU_BAL45) {
		this.n_LAST_DEDU_BAL45 = n_LAST_DEDU_BAL45;
	}
	public BigDecimal getN_LAST_DEDU_BAL_DIFF() {
		return n_LAST_DEDU_BAL_DIFF;
	}
	public void setN_LAST_DEDU_BAL_DIFF(BigDecimal n_LAST_DEDU_BAL_DIFF) {
		this.n_LAST_DEDU_BAL_DIFF = n_LAST_DEDU_BAL_DIFF;
	}
	public BigDecimal getN_DEDU_MONEY25() {
		return n_DEDU_MONEY25;
	}
	public void setN_DEDU_MONEY25(BigDecimal n_DEDU_MONEY25) {
		this.n_DEDU_MONEY25 = n_DEDU_MONEY25;
	}
	public BigDecimal getN_DEDU_MONEY45() {
		return n_DEDU_MONEY45;
	}
	public void setN_DEDU_MONEY45(BigDecimal n_DEDU_MONEY45) {
		this.n_DEDU_MONEY45 = n_DEDU_MONEY45;
	}
	/**
	 * Like every _DIFF field it is only stored here; no setter on a 25 or 45 amount updates it.
	 */
	public BigDecimal getN_LAST_DEDU_MONEY_DIFF() {
		return n_LAST_DEDU_MONEY_DIFF;
	}
	public void setN_LAST_DEDU_MONEY_DIFF(BigDecimal n_LAST_DEDU_MONEY_DIFF) {
		this.n_LAST_DEDU_MONEY_DIFF = n_LAST_DEDU_MONEY_DIFF;
	}
	/**
	 * Holds whatever was last set; a row that never receives this figure reports ZERO, which
	 * cannot be told apart from a real zero balance.
	 */
	public BigDecimal getN_INITGZ_BAL25() {
		return n_INITGZ_BAL25;
	}
	public void setN_INITGZ_BAL25(BigDecimal n_INITGZ_BAL25) {
		this.n_INITGZ_BAL25 = n_INITGZ_BAL25;
	}
	public BigDecimal getN_INITGZ_BAL45() {
		return n_INITGZ_BAL45;
	}
	public void setN_INITGZ_BAL45(BigDecimal n_INITGZ_BAL45) {
		this.n_INITGZ_BAL45 = n_INITGZ_BAL45;
	}
	public BigDecimal getN_INITGZ_BAL_DIFF() {
		return n_INITGZ_BAL_DIFF;
	}
	public void setN_INITGZ_BAL_DIFF(BigDecimal n_INITGZ_BAL_DIFF) {
		this.n_INITGZ_BAL_DIFF = n_INITGZ_BAL_DIFF;
	}
	/**
	 * Accepts null as well as ""; a null set here comes back from getC_PORT_CODE unchanged.
	 */
	public void setC_PORT_CODE(String c_PORT_CODE) {
		this.c_PORT_CODE = c_PORT_CODE;
	}
	/**
	 * Returns the same Date object held in the field, not a copy, so calling setTime on the result
	 * changes this row's date; the value is null until setD_BOOK_DATE runs.
	 */
	public java.util.Date getD_BOOK_DATE() {
		return d_BOOK_DATE;
	}
	/**
	 * Keeps the caller's Date object itself, so later changes the caller makes to that object show
	 * up in this row.
	 */
	public void setD_BOOK_DATE(java.util.Date d_BOOK_DATE) {
		this.d_BOOK_DATE = d_BOOK_DATE;
	}
	public String getC_SEC_CODE() {
		return c_SEC_CODE;
	}
	public void setC_SEC_CODE(String c_SEC_CODE) {
		this.c_SEC_CODE = c_SEC_CODE;
	}
	public String getC_SEC_VAR_CODE() {
		return c_SEC_VAR_CODE;
	}
	public void setC_SEC_VAR_CODE(String c_SEC_VAR_CODE) {
		this.c_SEC_VAR_CODE = c_SEC_VAR_CODE;
	}
	public String getC_MKT_CODE() {
		return c_MKT_CODE;
	}
	public void setC_MKT_CODE(String c_MKT_CODE) {
		this.c_MKT_CODE = c_MKT_CODE;
	}
	public String getC_DV_INVEST_CLS() {
		return c_DV_INVEST_CLS;
	}
	public void setC_DV_INVEST_CLS(String c_DV_INVEST_CLS) {
		this.c_DV_INVEST_CLS = c_DV_INVEST_CLS;
	}
	public String getC_DV_ISSUE_MODE() {
		return c_DV_ISSUE_MODE;
	}
	public void setC_DV_ISSUE_MODE(String c_DV_ISSUE_MODE) {
		this.c_DV_ISSUE_MODE = c_DV_ISSUE_MODE;
	}
	/**
	 * Fields whose names begin with a lower-case letter followed by capitals get accessors spelled
	 * getfJZFS and setfJZFS; any code that looks these up by name must match that spelling
	 * exactly.
	 */
	public BigDecimal getfJZFS() {
		return fJZFS;
	}
	public void setfJZFS(BigDecimal fJZFS) {
		this.fJZFS = fJZFS;
	}
	public BigDecimal getN_BASE() {
		return n_BASE;
	}
	public void setN_BASE(BigDecimal n_BASE) {
		this.n_BASE = n_BASE;
	}
	public BigDecimal getN_BASE_DIFF() {
		return n_BASE_DIFF;
	}
	public void setN_BASE_DIFF(BigDecimal n_BASE_DIFF) {
		this.n_BASE_DIFF = n_BASE_DIFF;
	}
	public BigDecimal getfJZYE() {
		return fJZYE;
	}
	public void setfJZYE(BigDecimal fJZYE) {
		this.fJZYE = fJZYE;
	}
	public BigDecimal getN_BASE_BAL() {
		return n_BASE_BAL;
	}
	public void setN_BASE_BAL(BigDecimal n_BASE_BAL) {
		this.n_BASE_BAL = n_BASE_BAL;
	}
	/**
	 * As with the other _DIFF fields, nothing here checks that this equals n_BASE_BAL minus any
	 * other figure.
	 */
	public BigDecimal getN_BASE_BAL_DIFF() {
		return n_BASE_BAL_DIFF;
	}
	public void setN_BASE_BAL_DIFF(BigDecimal n_BASE_BAL_DIFF) {
		this.n_BASE_BAL_DIFF = n_BASE_BAL_DIFF;
	}
	public BigDecimal getsFYE_LAST() {
		return sFYE_LAST;
	}
	public void setsFYE_LAST(BigDecimal sFYE_LAST) {
		this.sFYE_LAST = sFYE_LAST;
	}
	public BigDecimal getN_TAXBAL_LAST() {
		return n_TAXBAL_LAST;
	}
	public void setN_TAXBAL_LAST(BigDecimal n_TAXBAL_LAST) {
		this.n_TAXBAL_LAST = n_TAXBAL_LAST;
	}
	public BigDecimal getN_TAXBAL_LAST_DIFF() {
		return n_TAXBAL_LAST_DIFF;
	}
	public void setN_TAXBAL_LAST_DIFF(BigDecimal n_TAXBAL_LAST_DIFF) {
		this.n_TAXBAL_LAST_DIFF = n_TAXBAL_LAST_DIFF;
	}
	public BigDecimal getfSFFS() {
		return fSFFS;
	}
	public void setfSFFS(BigDecimal fSFFS) {
		this.fSFFS = fSFFS;
	}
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
	/**
	 * Read and written only through this pair; no other method of the class reads it.
	 */
	public BigDecimal getN_TAX_BAL_DIFF() {
		return n_TAX_BAL_DIFF;
	}
	public void setN_TAX_BAL_DIFF(BigDecimal n_TAX_BAL_DIFF) {
		this.n_TAX_BAL_DIFF = n_TAX_BAL_DIFF;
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
	/**
	 * Returns a primitive, so unlike the BigDecimal and String getters it never yields null.
	 */
	public int getdIFF() {
		return dIFF;
	}
	/**
	 * Takes any int, including negatives; there is no range check.
	 */
	public void setdIFF(int dIFF) {
		this.dIFF = dIFF;
	}
	public BigDecimal getN_KM_BAL_DIFF() {
		return n_KM_BAL_DIFF;
	}
	public void setN_KM_BAL_DIFF(BigDecimal n_KM_BAL_DIFF) {
		this.n_KM_BAL_DIFF = n_KM_BAL_DIFF;
	}
	public String getC_TAX_WAY() {
		return c_TAX_WAY;
	}
	public void setC_TAX_WAY(String c_TAX_WAY) {
		this.c_TAX_WAY = c_TAX_WAY;
	}
	public String getC_TAX_TYPE() {
		return c_TAX_TYPE;
	}
	public void setC_TAX_TYPE(String c_TAX_TYPE) {
		this.c_TAX_TYPE = c_TAX_TYPE;
	}
	/**
	 * The 25 accessors start here and run to the end of the class, after the plain field accessors
	 * rather than beside them.
	 */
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
	 * Returns c_TAX_WAY25 exactly as set, or "" if never set.
	 */
	public String getC_TAX_WAY25() {
		return c_TAX_WAY25;
	}
	public void setC_TAX_WAY25(String c_TAX_WAY25) {
		this.c_TAX_WAY25 = c_TAX_WAY25;
	}
	/**
	 * Independent of getC_SEC_CODE; the two can differ freely.
	 */
	public String getC_SEC_CODE25() {
		return c_SEC_CODE25;
	}
	public void setC_SEC_CODE25(String c_SEC_CODE25) {
		this.c_SEC_CODE25 = c_SEC_CODE25;
	}
	public String getC_SEC_VAR_CODE25() {
		return c_SEC_VAR_CODE25;
	}
	public void setC_SEC_VAR_CODE25(String c_SEC_VAR_CODE25) {
		this.c_SEC_VAR_CODE25 = c_SEC_VAR_CODE25;
	}
	public String getC_MKT_CODE25() {
		return c_MKT_CODE25;
	}
	public void setC_MKT_CODE25(String c_MKT_CODE25) {
		this.c_MKT_CODE25 = c_MKT_CODE25;
	}
	public String getC_DV_INVEST_CLS25() {
		return c_DV_INVEST_CLS25;
	}
	public void setC_DV_INVEST_CLS25(String c_DV_INVEST_CLS25) {
		this.c_DV_INVEST_CLS25 = c_DV_INVEST_CLS25;
	}
	public String getC_DV_ISSUE_MODE25() {
		return c_DV_ISSUE_MODE25;
	}
	/**
	 * Overwrites only c_DV_ISSUE_MODE25; c_DV_ISSUE_MODE keeps its own value.
	 */
	public void setC_DV_ISSUE_MODE25(String c_DV_ISSUE_MODE25) {
		this.c_DV_ISSUE_MODE25 = c_DV_ISSUE_MODE25;
	}
	
	
	
	
}
