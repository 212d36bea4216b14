/*
 * Serializable record for one dictionary conversion entry, with every field stored as a string. It
 * holds a primary key, an attribute value, the classification codes the entry matches on
 * (accounting type, business and investment class, market, security variety, fee type and code,
 * seat, channel and others), a scheme code and a source. Each field name, upper-cased, equals a
 * column value in SwitchDictDMColumnName, and c_IDEN matches that enum's id constant, so a new
 * column has to be added in both places. Accessors copy values directly without validation.
 */
package com.brabelor.datamig.SwitchDict.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

/**
 * 
* @类描述: 业务分类设置 - 字典转换 实体类
 */
public class SwitchDictDataMig extends BasePojo {

	/**
	 * Fixed serialization version; changing it breaks deserialization of instances that were
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L; // 序列化

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 主键
	 */
	private String c_IDEN;
	
	/**
	 * 属性值
	 */
	private String f_ATTR;

	/**
	 * 核算类型
	 */
	private String c_DV_ACC_TYPE;

	/**
	 * 业务分类
	 */
	private String c_DTA_CODE;

	/**
	 * 发行方式
	 */
	private String c_DV_ISSUE_MODE;

	/**
	 * 投资分类
	 */
	private String c_DV_INVEST_CLS;

	/**
	 * 债券重组/定向增发
	 */
	private String c_DAI_CODE;

	/**
	 * 交易市场
	 */
	private String c_MKT_CODE;

	/**
	 * 证券品种
	 */
	private String c_SEC_VAR_CODE;

	/**
	 * 费用分类
	 */
	private String c_DV_FEE_TYPE;

	/**
	 * 席位号
	 */
	private String c_DS_CODE;

	/**
	 * 交易通道
	 */
	private String c_TD_CHAN_CODE;

	/**
	 * 费用代码
	 */
	private String c_FEE_CODE;

	/**
	 * 计算方式
	 */
	private String c_DV_JD_WAY;
	
	/**
	 * 方案编码
	 */
	private String c_PLAN_CODE;
	
	/**
	 * 来源
	 */
	private String c_SRC;

	// Setter And Getter
	public String getC_IDEN() {
		return c_IDEN;
	}

	/**
	 * Setters store null and empty strings unchanged, and nothing here enforces that the key is
	 * present.
	 */
	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}

	/**
	 * The attribute value is held as a string, not a number, so any arithmetic needs it parsed
	 * first, and a null value has to be handled.
	 */
	public String getF_ATTR() {
		return f_ATTR;
	}

	public void setF_ATTR(String f_ATTR) {
		this.f_ATTR = f_ATTR;
	}

	public String getC_DV_ACC_TYPE() {
		return c_DV_ACC_TYPE;
	}

	public void setC_DV_ACC_TYPE(String c_DV_ACC_TYPE) {
		this.c_DV_ACC_TYPE = c_DV_ACC_TYPE;
	}

	public String getC_DTA_CODE() {
		return c_DTA_CODE;
	}

	public void setC_DTA_CODE(String c_DTA_CODE) {
		this.c_DTA_CODE = c_DTA_CODE;
	}

	public String getC_DV_ISSUE_MODE() {
		return c_DV_ISSUE_MODE;
	}

	public void setC_DV_ISSUE_MODE(String c_DV_ISSUE_MODE) {
		this.c_DV_ISSUE_MODE = c_DV_ISSUE_MODE;
	}

	public String getC_DV_INVEST_CLS() {
		return c_DV_INVEST_CLS;
	}

	public void setC_DV_INVEST_CLS(String c_DV_INVEST_CLS) {
		this.c_DV_INVEST_CLS = c_DV_INVEST_CLS;
	}

	public String getC_DAI_CODE() {
		return c_DAI_CODE;
	}

	public void setC_DAI_CODE(String c_DAI_CODE) {
		this.c_DAI_CODE = c_DAI_CODE;
	}

	public String getC_MKT_CODE() {
		return c_MKT_CODE;
	}

	public void setC_MKT_CODE(String c_MKT_CODE) {
		this.c_MKT_CODE = c_MKT_CODE;
	}

	public String getC_SEC_VAR_CODE() {
		return c_SEC_VAR_CODE;
	}

	public void setC_SEC_VAR_CODE(String c_SEC_VAR_CODE) {
		this.c_SEC_VAR_CODE = c_SEC_VAR_CODE;
	}

	public String getC_DV_FEE_TYPE() {
		return c_DV_FEE_TYPE;
	}

	public void setC_DV_FEE_TYPE(String c_DV_FEE_TYPE) {
		this.c_DV_FEE_TYPE = c_DV_FEE_TYPE;
	}

	public String getC_DS_CODE() {
		return c_DS_CODE;
	}

	public void setC_DS_CODE(String c_DS_CODE) {
		this.c_DS_CODE = c_DS_CODE;
	}

	public String getC_TD_CHAN_CODE() {
		return c_TD_CHAN_CODE;
	}

	public void setC_TD_CHAN_CODE(String c_TD_CHAN_CODE) {
		this.c_TD_CHAN_CODE = c_TD_CHAN_CODE;
	}

	public String getC_FEE_CODE() {
		return c_FEE_CODE;
	}

	public void setC_FEE_CODE(String c_FEE_CODE) {
		this.c_FEE_CODE = c_FEE_CODE;
	}

	public String getC_DV_JD_WAY() {
		return c_DV_JD_WAY;
	}

	public void setC_DV_JD_WAY(String c_DV_JD_WAY) {
		this.c_DV_JD_WAY = c_DV_JD_WAY;
	}

	public String getC_PLAN_CODE() {
		return c_PLAN_CODE;
	}

	/**
	 * Scheme code and source appear in the opposite order in SwitchDictDMColumnName, where C_SRC
	 * comes before C_PLAN_CODE.
	 */
	public void setC_PLAN_CODE(String c_PLAN_CODE) {
		this.c_PLAN_CODE = c_PLAN_CODE;
	}

	public String getC_SRC() {
		return c_SRC;
	}

	/**
	 * Source is the last of the sixteen fields; like the others it has no default and stays null
	 * until it is set.
	 */
	public void setC_SRC(String c_SRC) {
		this.c_SRC = c_SRC;
	}

	
}
