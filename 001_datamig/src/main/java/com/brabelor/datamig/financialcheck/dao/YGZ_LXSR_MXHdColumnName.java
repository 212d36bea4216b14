package com.brabelor.datamig.financialcheck.dao;

/**
 * 应该收利息
 */
public enum YGZ_LXSR_MXHdColumnName {

	c_PORT_CODE("C_PORT_CODE"),//组合代码
	d_BOOK_DATE("D_BOOK_DATE"),//业务日期
	c_SEC_CODE("C_SEC_CODE"),//证券代码
    c_SEC_CODE25("C_SEC_CODE25"),//证券代码（主营数据）
    c_SEC_VAR_CODE("C_SEC_VAR_CODE"),//证券子代码
    c_SEC_VAR_CODE25("C_SEC_VAR_CODE25"),//证券子代码（主营数据）
    c_MKT_CODE("C_MKT_CODE"),//交易市场代码
    c_MKT_CODE25("C_MKT_CODE25"),//交易市场代码（主营数据）
	c_DV_INVEST_CLS("C_DV_INVEST_CLS"),//投资类别
	c_DV_INVEST_CLS25("C_DV_INVEST_CLS25"),//投资类别（主营数据）
	c_DV_ISSUE_MODE("C_DV_ISSUE_MODE"),//发行方式/债券品种
	c_DV_ISSUE_MODE25("C_DV_ISSUE_MODE25"),//发行方式/债券品种（主营数据）
	c_TAX_WAY("C_TAX_WAY"),//计税方式
	c_TAX_WAY25("C_TAX_WAY25"),//计税方式（主营数据）
	c_TAX_TYPE("C_TAX_TYPE"),//税率代码
    c_TAX_TYPE25("C_TAX_TYPE25"),//税率代码（主营数据）
    c_FEE_CODE("C_FEE_CODE"),//费率代码
    c_FEE_CODE25("C_FEE_CODE25"),//费率代码（主营数据）
    c_DTA_CODE("C_DTA_CODE"),//递延代码
    c_DTA_CODE25("C_DTA_CODE25"),//递延代码（主营数据）
	/**
	 * Columns from here on come in groups of three: the new-system value, the original value (N_
	 * prefix) and their difference (_DIFF suffix).
	 */
	lXYE_LAST("LXYE_LAST"),//利息收入余额(新)
	/**
	 * Each code column is paired with a column whose name adds the suffix 25, which holds the same
	 * field taken from the main business data.
	 */
	n_INTEREST_LAST("N_INTEREST_LAST"),//利息收入余额(原)
	n_INTEREST_LAST_DIFF("N_INTEREST_LAST_DIFF"),//利息收入余额(差异)
	fJZFS("FJZFS"),//借贷方发生(新)
	n_INTEREST("N_INTEREST"),//借贷方发生(原)
	n_INTEREST_DIFF("N_INTEREST_DIFF"),//借贷方发生(差异)
	fJZYE("FJZYE"),//借贷方余额(新)
	n_INTEREST_BAL("N_INTEREST_BAL"),//借贷方余额(原)
	n_INTEREST_BAL_DIFF("N_INTEREST_BAL_DIFF"),//借贷方余额(差异)
	fSFFS("FSFFS"),//实复发生(新)
	n_TAX("N_TAX"),//实复发生(原)
	n_TAX_DIFF("N_TAX_DIFF"),//实复发生(差异)
	fSFYE("FSFYE"),//实复余额(新)
	n_TAX_BAL("N_TAX_BAL"),//实复余额(原)
	n_TAX_BAL_DIFF("N_TAX_BAL_DIFF"),//实复余额(差异)
	sFYE_LAST("SFYE_LAST"),//税收余额(新)
	n_TAX_LAST("N_TAX_LAST"),//税收余额(原)
	n_TAX_LAST_DIFF("N_TAX_LAST_DIFF"),//税收余额(差异)
	kMYE_LAST("KMYE_LAST"),//科目余额(新)
	n_KMBAL_LAST("N_KMBAL_LAST"),//科目余额(原)
	n_KMBAL_LAST_DIFF("N_KMBAL_LAST_DIFF"),//科目余额(差异)
	fPZJE("FPZJE"),//贷方凭证金额(新)
	n_VAL_MONEY("N_VAL_MONEY"),//贷方凭证金额(原)
	n_VAL_MONEY_DIFF("N_VAL_MONEY_DIFF"),//贷方凭证金额(差异)
	fPZYE("FPZYE"),//贷方凭证余额(新)
	n_KM_BAL("N_KM_BAL"),//贷方凭证余额(原)
	n_KM_BAL_DIFF("N_KM_BAL_DIFF"),//贷方凭证余额(差异)
	/**
	 * DIFF has no matching setter in the DAO, which maps rows without reading it.
	 */
	dIFF("DIFF");//差异
	
	private String value;

	/**
	 * Each constant keeps the column name exactly as written in SQL. The constant name itself
	 * lowercases only the first letter, so code must use toString(), not name(). For example,
	 * c_PORT_CODE gives "C_PORT_CODE".
	 */
	private YGZ_LXSR_MXHdColumnName(String value) {
		this.value = value;
	}

	public String toString() {
		return value.toString();
	}
}
