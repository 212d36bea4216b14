package com.brabelor.datamig.SwitchDict.dao;

/**
 * 
* @类描述: 数据管理 - 字典转换的列名 
 */
public enum SwitchDictDMColumnName {

	id("C_IDEN"),//主键
	f_ATTR("F_ATTR"),//属性值
	c_DV_ACC_TYPE("C_DV_ACC_TYPE"),//核算类型
	c_DTA_CODE("C_DTA_CODE"),//投资类型
	c_DV_ISSUE_MODE("C_DV_ISSUE_MODE"),//发行方式
	c_DV_INVEST_CLS("C_DV_INVEST_CLS"),//交易分类
	c_DAI_CODE("C_DAI_CODE"),//债券重组/定向增发
	c_MKT_CODE("C_MKT_CODE"),//交易市场
	c_SEC_VAR_CODE("C_SEC_VAR_CODE"),//证券品种
	c_DV_FEE_TYPE("C_DV_FEE_TYPE"),//	费用分类
	c_DS_CODE("C_DS_CODE"),//席位号
	c_TD_CHAN_CODE("C_TD_CHAN_CODE"),//交易通道
	c_FEE_CODE("C_FEE_CODE"),//费用代码
	c_DV_JD_WAY("C_DV_JD_WAY"),//计算方式
	c_SRC("C_SRC"),//来源
	c_PLAN_CODE("C_PLAN_CODE");//方案编码
	 
	private String value;
	
	private SwitchDictDMColumnName(String value) {
	    this.value = value;
	}

	/**
	 * Callers build SQL from toString, so the constant name itself never reaches the database.
	 */
	public String toString() {
	   return value.toString();
	}
}
