/*
 * Holds four text fields on a BasePojo base: plan code, account code, name and parent code. Each
 * starts as "" and changes only through a plain setter.
 */
package com.brabelor.datamig.kmmap.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

/**
 * 新系统科目表 t_f_sc_km 的一个科目（id 为其 c_iden），供选择映射目标。
 */
public class NewKmb extends BasePojo {

	private static final long serialVersionUID = 1L;

	private String c_PLAN_CODE = ""; // 方案代码
	private String c_KM_CODE = ""; // 科目代码
	private String c_KM_NAME = ""; // 科目名称
	/**
	 * The parent is kept as a code string, not a reference to another object, so finding the
	 * parent means looking that code up again. An empty value gives no parent to follow.
	 */
	private String c_KM_CODE_P = ""; // 上级科目代码

	public String getC_PLAN_CODE() {
		return c_PLAN_CODE;
	}

	public void setC_PLAN_CODE(String c_PLAN_CODE) {
		this.c_PLAN_CODE = c_PLAN_CODE;
	}

	public String getC_KM_CODE() {
		return c_KM_CODE;
	}

	public void setC_KM_CODE(String c_KM_CODE) {
		this.c_KM_CODE = c_KM_CODE;
	}

	public String getC_KM_NAME() {
		return c_KM_NAME;
	}

	public void setC_KM_NAME(String c_KM_NAME) {
		this.c_KM_NAME = c_KM_NAME;
	}

	public String getC_KM_CODE_P() {
		return c_KM_CODE_P;
	}

	public void setC_KM_CODE_P(String c_KM_CODE_P) {
		this.c_KM_CODE_P = c_KM_CODE_P;
	}
}
