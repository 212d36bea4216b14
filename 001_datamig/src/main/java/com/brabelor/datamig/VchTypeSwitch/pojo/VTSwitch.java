/*
 * Carries one migration record as a set of string fields with plain getters and setters on top of
 * BasePojo. Seven fields start as empty strings, while c_dva_item_code and c_src start as null
 * until set.
 */
package com.brabelor.datamig.VchTypeSwitch.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

public class VTSwitch extends BasePojo{

	private static final long serialVersionUID = 1L;
	
	private String c_desc = "";
	private String c_fpzly = "";
	private String c_fzqjyfs = "";
	private String c_dt_code = "";
	private String c_mkt_code = "";
	private String c_sec_var_code = "";
	private String c_dta_code = "";
	/**
	 * Unlike the fields above, this one and c_src have no initializer, so their getters return
	 * null until a setter runs.
	 */
	private String c_dva_item_code;
	private String c_src;
	public String getC_desc() {
		return c_desc;
	}
	public void setC_desc(String c_desc) {
		this.c_desc = c_desc;
	}
	public String getC_dt_code() {
		return c_dt_code;
	}
	public void setC_dt_code(String c_dt_code) {
		this.c_dt_code = c_dt_code;
	}
	public String getC_mkt_code() {
		return c_mkt_code;
	}
	public void setC_mkt_code(String c_mkt_code) {
		this.c_mkt_code = c_mkt_code;
	}
	public String getC_sec_var_code() {
		return c_sec_var_code;
	}
	public void setC_sec_var_code(String c_sec_var_code) {
		this.c_sec_var_code = c_sec_var_code;
	}
	public String getC_dta_code() {
		return c_dta_code;
	}
	public void setC_dta_code(String c_dta_code) {
		this.c_dta_code = c_dta_code;
	}
	/**
	 * Static accessor for the serialization version constant; it returns 1 and does not depend on
	 * any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getC_dva_item_code() {
		return c_dva_item_code;
	}
	public void setC_dva_item_code(String c_dva_item_code) {
		this.c_dva_item_code = c_dva_item_code;
	}
	public String getC_src() {
		return c_src;
	}
	public void setC_src(String c_src) {
		this.c_src = c_src;
	}
	/**
	 * @return c_fpzly
	 */
	public String getC_fpzly() {
		return c_fpzly;
	}
	/**
	 * @param c_fpzly 要设置的 c_fpzly
	 */
	public void setC_fpzly(String c_fpzly) {
		this.c_fpzly = c_fpzly;
	}
	/**
	 * @return c_fzqjyfs
	 */
	public String getC_fzqjyfs() {
		return c_fzqjyfs;
	}
	/**
	 * @param c_fzqjyfs 要设置的 c_fzqjyfs
	 */
	public void setC_fzqjyfs(String c_fzqjyfs) {
		this.c_fzqjyfs = c_fzqjyfs;
	} 
	
	
}
