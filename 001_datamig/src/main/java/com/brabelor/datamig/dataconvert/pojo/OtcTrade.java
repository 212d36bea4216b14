/*
 * Carries one over-the-counter trade record: codes, dates, quantities, amounts, settlement
 * currency and bank account details, plus a list of OtcTradeFee rows. The class has no logic of
 * its own. Each getter returns the stored reference and each setter overwrites it with no check
 * and no copy. Any validation, defaulting or consistency between fields is left to the code that
 * fills or reads the record.
 */
package com.brabelor.datamig.dataconvert.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Title：场外交易Pojo
 */
public class OtcTrade extends AuditableParamPojo {

	/**
	 * Fixed serialization id: changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6277787730784376445L;

	/**
	 * The fields from here down to the fee list start as null, so readers must null-check them.
	 * The five fields after the list start as empty strings, except fFY, which is null.
	 */
	private String c_IDEN_SUB = null; // 交易标识
	private String c_TD_TYPE = null; // 交易类别
	private String c_DV_TYPE_SUB = null; // 衍生类型
	private String c_PORT_CODE = null; // 组合号
	private String c_DT_CODE = null; // 交易方式
	private String c_SEC_CODE = null; // 证券代码
	private String c_SEC_VAR_CODE = null; // 证券品种
	private String c_DC_CODE = null; // 交易经手代码
	private String c_MKT_CODE = null; // 国内市场
	private String c_DTA_CODE = null; // 交易人员
	private String c_DV_INVEST_CLS = null; // 投资类别
	private String c_DV_ISSUE_MODE = null; // 发行方式
	private String c_TD_CHAN_CODE = null; // 交易渠道
	private String c_SH_ACC_CODE = null; // 股东代码
	/**
	 * These are mutable java.util.Date objects. The getters hand back the stored object itself, so
	 * a caller that changes a returned date changes this record too.
	 */
	private Date d_TRADE = null; // 交易日期
	private Date d_SETT_DUE = null; // 清算日期
	/**
	 * The two settlement dates are independent fields with separate setters, and nothing in the
	 * class keeps them consistent with each other or with the trade date.
	 */
	private Date d_SETT_FACT = null; // 清算日期
	/**
	 * The BigDecimal amounts carry whatever scale the caller supplies. equals treats 1.0 and 1.00
	 * as different, so compare amounts with compareTo. No rounding or scale is applied here.
	 */
	private BigDecimal n_TD_AMOUNT = null; // 交易数量
	private BigDecimal n_TD_PRICE = null; // 委托价格
	private BigDecimal n_INCOME = null; // 结息金额
	private BigDecimal n_TD_MONEY = null; // 交易余额
	private BigDecimal n_SETT_MONEY_DUE = null; // 清算金额
	private String c_CA_CODE_SETT_DUE = null; // 清算币种
	private String c_TD_NO = null; // 交易编号
	private String c_DV_STATE = null; // 确认状态
	private String c_AUX_SIGN = null; // 类别标志
	private String c_DATA_IDF = null; // 数据标识
	private String c_CFG_CODE = null; // 投资配置代码
	private Date d_DATE = null; // 日期
	private String c_DESC = null; // 描述
	/**
	 * Starts as null, not as an empty list, so a record with no fees set returns null from the
	 * getter.
	 */
	private List<OtcTradeFee> otcTradeFee = null;

	/**
	 * These four strings default to "" rather than null, so an unset value reads as empty. A
	 * setter can still store null.
	 */
	private String c_PORT_CODE_SUB = ""; // 个性化的组合号
	private String c_OPEN_ADDR = ""; // 开户行地址
	private String c_OPEN_ACC_NO = ""; // 开户行账号
	private String c_OPEN_ACC_NAME = ""; // 开户行账户名
	/**
	 * Its accessors are getFFY and setFFY. Under the JavaBeans rule, a name whose first two
	 * letters are capitals is not decapitalised, so bean tools see the property as FFY, not fFY.
	 */
	private BigDecimal fFY = null; // 佣金
	public String getC_IDEN_SUB() {
		return c_IDEN_SUB;
	}
	public void setC_IDEN_SUB(String cIDENSUB) {
		c_IDEN_SUB = cIDENSUB;
	}
	public String getC_TD_TYPE() {
		return c_TD_TYPE;
	}
	public void setC_TD_TYPE(String cTDTYPE) {
		c_TD_TYPE = cTDTYPE;
	}
	public String getC_DV_TYPE_SUB() {
		return c_DV_TYPE_SUB;
	}
	public void setC_DV_TYPE_SUB(String cDVTYPESUB) {
		c_DV_TYPE_SUB = cDVTYPESUB;
	}
	public String getC_PORT_CODE() {
		return c_PORT_CODE;
	}
	public void setC_PORT_CODE(String cPORTCODE) {
		c_PORT_CODE = cPORTCODE;
	}
	public String getC_DT_CODE() {
		return c_DT_CODE;
	}
	public void setC_DT_CODE(String cDTCODE) {
		c_DT_CODE = cDTCODE;
	}
	public String getC_SEC_CODE() {
		return c_SEC_CODE;
	}
	public void setC_SEC_CODE(String cSECCODE) {
		c_SEC_CODE = cSECCODE;
	}
	public String getC_SEC_VAR_CODE() {
		return c_SEC_VAR_CODE;
	}
	public void setC_SEC_VAR_CODE(String cSECVARCODE) {
		c_SEC_VAR_CODE = cSECVARCODE;
	}
	public String getC_DC_CODE() {
		return c_DC_CODE;
	}
	public void setC_DC_CODE(String cDCCODE) {
		c_DC_CODE = cDCCODE;
	}
	public String getC_MKT_CODE() {
		return c_MKT_CODE;
	}
	public void setC_MKT_CODE(String cMKTCODE) {
		c_MKT_CODE = cMKTCODE;
	}
	public String getC_DTA_CODE() {
		return c_DTA_CODE;
	}
	public void setC_DTA_CODE(String cDTACODE) {
		c_DTA_CODE = cDTACODE;
	}
	public String getC_DV_INVEST_CLS() {
		return c_DV_INVEST_CLS;
	}
	public void setC_DV_INVEST_CLS(String cDVINVESTCLS) {
		c_DV_INVEST_CLS = cDVINVESTCLS;
	}
	public String getC_DV_ISSUE_MODE() {
		return c_DV_ISSUE_MODE;
	}
	public void setC_DV_ISSUE_MODE(String cDVISSUEMODE) {
		c_DV_ISSUE_MODE = cDVISSUEMODE;
	}
	public String getC_TD_CHAN_CODE() {
		return c_TD_CHAN_CODE;
	}
	public void setC_TD_CHAN_CODE(String cTDCHANCODE) {
		c_TD_CHAN_CODE = cTDCHANCODE;
	}
	public String getC_SH_ACC_CODE() {
		return c_SH_ACC_CODE;
	}
	public void setC_SH_ACC_CODE(String cSHACCCODE) {
		c_SH_ACC_CODE = cSHACCCODE;
	}
	public Date getD_TRADE() {
		return d_TRADE;
	}
	public void setD_TRADE(Date dTRADE) {
		d_TRADE = dTRADE;
	}
	public Date getD_SETT_DUE() {
		return d_SETT_DUE;
	}
	public void setD_SETT_DUE(Date dSETTDUE) {
		d_SETT_DUE = dSETTDUE;
	}
	public Date getD_SETT_FACT() {
		return d_SETT_FACT;
	}
	public void setD_SETT_FACT(Date dSETTFACT) {
		d_SETT_FACT = dSETTFACT;
	}
	public BigDecimal getN_TD_AMOUNT() {
		return n_TD_AMOUNT;
	}
	public void setN_TD_AMOUNT(BigDecimal nTDAMOUNT) {
		n_TD_AMOUNT = nTDAMOUNT;
	}
	public BigDecimal getN_TD_PRICE() {
		return n_TD_PRICE;
	}
	public void setN_TD_PRICE(BigDecimal nTDPRICE) {
		n_TD_PRICE = nTDPRICE;
	}
	public BigDecimal getN_INCOME() {
		return n_INCOME;
	}
	public void setN_INCOME(BigDecimal nINCOME) {
		n_INCOME = nINCOME;
	}
	public BigDecimal getN_TD_MONEY() {
		return n_TD_MONEY;
	}
	public void setN_TD_MONEY(BigDecimal nTDMONEY) {
		n_TD_MONEY = nTDMONEY;
	}
	public BigDecimal getN_SETT_MONEY_DUE() {
		return n_SETT_MONEY_DUE;
	}
	public void setN_SETT_MONEY_DUE(BigDecimal nSETTMONEYDUE) {
		n_SETT_MONEY_DUE = nSETTMONEYDUE;
	}
	public String getC_CA_CODE_SETT_DUE() {
		return c_CA_CODE_SETT_DUE;
	}
	public void setC_CA_CODE_SETT_DUE(String cCACODESETTDUE) {
		c_CA_CODE_SETT_DUE = cCACODESETTDUE;
	}

	public String getC_TD_NO() {
		return c_TD_NO;
	}
	public void setC_TD_NO(String cTDNO) {
		c_TD_NO = cTDNO;
	}
	public String getC_DV_STATE() {
		return c_DV_STATE;
	}
	public void setC_DV_STATE(String cDVSTATE) {
		c_DV_STATE = cDVSTATE;
	}
	public String getC_AUX_SIGN() {
		return c_AUX_SIGN;
	}
	public void setC_AUX_SIGN(String cAUXSIGN) {
		c_AUX_SIGN = cAUXSIGN;
	}
	public String getC_DATA_IDF() {
		return c_DATA_IDF;
	}
	public void setC_DATA_IDF(String cDATAIDF) {
		c_DATA_IDF = cDATAIDF;
	}
	public String getC_CFG_CODE() {
		return c_CFG_CODE;
	}
	public void setC_CFG_CODE(String cCFGCODE) {
		c_CFG_CODE = cCFGCODE;
	}
	public Date getD_DATE() {
		return d_DATE;
	}
	public void setD_DATE(Date dDATE) {
		d_DATE = dDATE;
	}
	public String getC_DESC() {
		return c_DESC;
	}
	public void setC_DESC(String cDESC) {
		c_DESC = cDESC;
	}
	/**
	 * Returns the live list, not a copy: adding to or removing from it changes this record's fees.
	 */
	public List<OtcTradeFee> getOtcTradeFee() {
		return otcTradeFee;
	}
	/**
	 * Stores the caller's list by reference. Later changes the caller makes to that list show up
	 * here, and passing null clears the fees.
	 */
	public void setOtcTradeFee(List<OtcTradeFee> otcTradeFee) {
		this.otcTradeFee = otcTradeFee;
	}
	/**
	 * This is a separate field from c_PORT_CODE, and the class never copies one into the other.
	 */
	public String getC_PORT_CODE_SUB() {
		return c_PORT_CODE_SUB;
	}
	public void setC_PORT_CODE_SUB(String c_PORT_CODE_SUB) {
		this.c_PORT_CODE_SUB = c_PORT_CODE_SUB;
	}
	public String getC_OPEN_ADDR() {
		return c_OPEN_ADDR;
	}
	public void setC_OPEN_ADDR(String c_OPEN_ADDR) {
		this.c_OPEN_ADDR = c_OPEN_ADDR;
	}
	public String getC_OPEN_ACC_NO() {
		return c_OPEN_ACC_NO;
	}
	public void setC_OPEN_ACC_NO(String c_OPEN_ACC_NO) {
		this.c_OPEN_ACC_NO = c_OPEN_ACC_NO;
	}
	public String getC_OPEN_ACC_NAME() {
		return c_OPEN_ACC_NAME;
	}
	public void setC_OPEN_ACC_NAME(String c_OPEN_ACC_NAME) {
		this.c_OPEN_ACC_NAME = c_OPEN_ACC_NAME;
	}
	public BigDecimal getFFY() {
		return fFY;
	}
	public void setFFY(BigDecimal fFY) {
		this.fFY = fFY;
	}

}
