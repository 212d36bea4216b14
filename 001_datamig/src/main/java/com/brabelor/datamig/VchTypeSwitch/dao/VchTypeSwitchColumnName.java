package com.brabelor.datamig.VchTypeSwitch.dao;

/**
 * 
* @类描述:数据管理 - 凭证类型转换，列名定义
 */
public enum VchTypeSwitchColumnName {
	id("C_IDEN"),//主键
	c_desc("C_DESC"),//名称
	c_fpzly("C_FPZLY"),//凭证来源
	c_fzqjyfs("C_FZQJYFS"),//非证券交易方式
	c_dt_code("C_DT_CODE"),//交易类型
	c_mkt_code("C_MKT_CODE"),//交易市场
	c_sec_var_code("C_SEC_VAR_CODE"),//证券品种
	c_dva_item_code("C_DVA_ITEM_CODE"),//估值方法
	c_src("C_SRC"),//来源
	c_dta_code("C_DTA_CODE");//业务分类
	
	private String value;
	
	private VchTypeSwitchColumnName(String value) {
	    this.value = value;
	}

	/**
	 * Queries depend on toString returning the column name rather than the lower-case constant
	 * name.
	 */
	public String toString() {
	   return value.toString();
	}
}
