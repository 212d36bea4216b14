/*
 * Holds the parameters of one centralized data-collection entry: type, content, date, portfolio
 * code and table name, all kept as strings. It extends AuditableParamPojo, so audit fields come
 * from the parent. Every field starts as an empty string, not null, so unset getters return "".
 */
package com.brabelor.datamig.datacollect.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * 大集中数据采集管理参数
 */
public class DataCollect extends AuditableParamPojo {
	/**
	 * Fixed serialization id keeps the serialized form stable across builds of this class.
	 */
	private static final long serialVersionUID = 5090412571916591129L;
	/** 类型 */
	private String c_INFO_CLS = "";
	/** 内容 */
	private String c_INFO_DETAIL = "";
	/** 日期 */
	private String c_INFO_DATE = "";
	/** 组合代码 */
	private String c_INFO_PORT = "";
	/** 表名 */
	private String c_INFO_NAME = "";

	/**
	 * No-arg constructor leaves all fields at their empty-string defaults, so instances can be
	 * built empty and then filled through setters.
	 */
	public DataCollect() {
	}

	public String getC_INFO_DATE() {
		return c_INFO_DATE;
	}

	public void setC_INFO_DATE(String c_INFO_DATE) {
		this.c_INFO_DATE = c_INFO_DATE;
	}

	public String getC_INFO_PORT() {
		return c_INFO_PORT;
	}

	public void setC_INFO_PORT(String c_INFO_PORT) {
		this.c_INFO_PORT = c_INFO_PORT;
	}

	public String getC_INFO_NAME() {
		return c_INFO_NAME;
	}

	public void setC_INFO_NAME(String c_INFO_NAME) {
		this.c_INFO_NAME = c_INFO_NAME;
	}

	public String getC_INFO_CLS() {
		return c_INFO_CLS;
	}

	public void setC_INFO_CLS(String c_INFO_CLS) {
		this.c_INFO_CLS = c_INFO_CLS;
	}

	public String getC_INFO_DETAIL() {
		return c_INFO_DETAIL;
	}

	public void setC_INFO_DETAIL(String c_INFO_DETAIL) {
		this.c_INFO_DETAIL = c_INFO_DETAIL;
	}
}
