/*
 * Holds twelve String values, each with a plain getter and setter that do no checks, so any value,
 * null included, is stored and returned just as given. It extends BasePojo and adds nothing beyond
 * these accessors.
 */
package com.brabelor.datamig.SecuritiesMark.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

public class SecuritiesMarkPojo extends BasePojo {

	/**
	 * Fixed serialization version; changing it makes objects serialized with the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Static accessor that returns the serialization version constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Every field starts as null and stays null until its setter is called; nothing in the class
	 * fills or validates them.
	 */
	private String c_IDEN;
	private String c_FZQBZ;
	private String c_FYWBZ;
	private String c_DT_CODE;
	private String c_SEC_VAR_CODE;
	private String c_DV_PLAT;
	private String c_MKT_CODE;
	private String c_DTA_CODE;
	private String c_DV_TYPE_SUB;
	private String c_DESC;
	private String c_DV_ISSUE_MODE;
	private String c_SRC;
	/**
	 * The accessor pairs below all follow one pattern: the getter returns the field as stored and
	 * the setter replaces it outright.
	 */
	public String getC_IDEN() {
		return c_IDEN;
	}
	public void setC_IDEN(String c_IDEN) {
		this.c_IDEN = c_IDEN;
	}
	public String getC_FZQBZ() {
		return c_FZQBZ;
	}
	public void setC_FZQBZ(String c_FZQBZ) {
		this.c_FZQBZ = c_FZQBZ;
	}
	public String getC_FYWBZ() {
		return c_FYWBZ;
	}
	public void setC_FYWBZ(String c_FYWBZ) {
		this.c_FYWBZ = c_FYWBZ;
	}
	public String getC_DT_CODE() {
		return c_DT_CODE;
	}
	public void setC_DT_CODE(String c_DT_CODE) {
		this.c_DT_CODE = c_DT_CODE;
	}
	public String getC_SEC_VAR_CODE() {
		return c_SEC_VAR_CODE;
	}
	public void setC_SEC_VAR_CODE(String c_SEC_VAR_CODE) {
		this.c_SEC_VAR_CODE = c_SEC_VAR_CODE;
	}
	public String getC_DV_PLAT() {
		return c_DV_PLAT;
	}
	public void setC_DV_PLAT(String c_DV_PLAT) {
		this.c_DV_PLAT = c_DV_PLAT;
	}
	public String getC_MKT_CODE() {
		return c_MKT_CODE;
	}
	public void setC_MKT_CODE(String c_MKT_CODE) {
		this.c_MKT_CODE = c_MKT_CODE;
	}
	public String getC_DTA_CODE() {
		return c_DTA_CODE;
	}
	public void setC_DTA_CODE(String c_DTA_CODE) {
		this.c_DTA_CODE = c_DTA_CODE;
	}
	public String getC_DV_TYPE_SUB() {
		return c_DV_TYPE_SUB;
	}
	public void setC_DV_TYPE_SUB(String c_DV_TYPE_SUB) {
		this.c_DV_TYPE_SUB = c_DV_TYPE_SUB;
	}
	public String getC_DESC() {
		return c_DESC;
	}
	public void setC_DESC(String c_DESC) {
		this.c_DESC = c_DESC;
	}
	public String getC_DV_ISSUE_MODE() {
		return c_DV_ISSUE_MODE;
	}
	public void setC_DV_ISSUE_MODE(String c_DV_ISSUE_MODE) {
		this.c_DV_ISSUE_MODE = c_DV_ISSUE_MODE;
	}
	public String getC_SRC() {
		return c_SRC;
	}
	public void setC_SRC(String c_SRC) {
		this.c_SRC = c_SRC;
	}
	
	
}
