/*
 * Holds 17 fields of one legacy account on a BasePojo base. Text codes sit alongside int values
 * for year, set number, level, detail, balance direction, amount and carry-over. Every field
 * changes only through a plain setter with no checks; strings start as "" and ints as 0.
 */
package com.brabelor.datamig.kmmap.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

/**
 * 旧系统的一个科目（md_laccount 的一行，带基金代码与年度），映射到新科目时的来源。
 */
public class OldKmb extends BasePojo {

	private static final long serialVersionUID = 1L;

	/**
	 * fYear is a primitive int, so 0 is both the default and a storable value. A row reading year
	 * 0 may never have been filled.
	 */
	private int fYear = 0; // 核算年度
	/**
	 * fSetId is text while fSetCode is an int; they are separate fields, and nothing here keeps
	 * one in step with the other.
	 */
	private String fSetId = ""; // 基金代码
	private int fSetCode = 0; // 套账号
	private String fAcctCode = ""; // 科目代码
	private String fAcctName = ""; // 科目名
	private int fAcctLevel = 0; // 科目级次
	/**
	 * Held as a code string, so linking a row to its parent means matching this text against
	 * another row's fAcctCode.
	 */
	private String fAcctParent = ""; // 科目父代码
	/**
	 * fAcctDetail and fAcctLevel are plain ints; no range is enforced, so a negative or zero level
	 * is accepted as readily as 1.
	 */
	private int fAcctDetail = 0; // 明细科目
	private String fAcctClass = ""; // 科目类别
	private String fAcctAttr = ""; // 科目属性
	private String fAcctAttrId = ""; // 科目核算类型
	private String fCurCode = ""; // 货币
	/**
	 * fBaldc, fAmount and fCarryAcc are int values with default 0. This class lists no allowed
	 * values, so any int is accepted.
	 */
	private int fBaldc = 0; // 余额方向
	private int fAmount = 0; // 数量核算
	private int fCarryAcc = 0; // 结转类别
	private String fEname = ""; // 英文名称
	private String fBy = ""; // 分类

	public int getfYear() {
		return fYear;
	}

	public void setfYear(int fYear) {
		this.fYear = fYear;
	}

	public String getfSetId() {
		return fSetId;
	}

	public void setfSetId(String fSetId) {
		this.fSetId = fSetId;
	}

	public int getfSetCode() {
		return fSetCode;
	}

	public void setfSetCode(int fSetCode) {
		this.fSetCode = fSetCode;
	}

	public String getfAcctCode() {
		return fAcctCode;
	}

	public void setfAcctCode(String fAcctCode) {
		this.fAcctCode = fAcctCode;
	}

	public String getfAcctName() {
		return fAcctName;
	}

	public void setfAcctName(String fAcctName) {
		this.fAcctName = fAcctName;
	}

	public int getfAcctLevel() {
		return fAcctLevel;
	}

	public void setfAcctLevel(int fAcctLevel) {
		this.fAcctLevel = fAcctLevel;
	}

	public String getfAcctParent() {
		return fAcctParent;
	}

	public void setfAcctParent(String fAcctParent) {
		this.fAcctParent = fAcctParent;
	}

	public int getfAcctDetail() {
		return fAcctDetail;
	}

	public void setfAcctDetail(int fAcctDetail) {
		this.fAcctDetail = fAcctDetail;
	}

	public String getfAcctClass() {
		return fAcctClass;
	}

	public void setfAcctClass(String fAcctClass) {
		this.fAcctClass = fAcctClass;
	}

	public String getfAcctAttr() {
		return fAcctAttr;
	}

	public void setfAcctAttr(String fAcctAttr) {
		this.fAcctAttr = fAcctAttr;
	}

	public String getfAcctAttrId() {
		return fAcctAttrId;
	}

	public void setfAcctAttrId(String fAcctAttrId) {
		this.fAcctAttrId = fAcctAttrId;
	}

	public String getfCurCode() {
		return fCurCode;
	}

	public void setfCurCode(String fCurCode) {
		this.fCurCode = fCurCode;
	}

	public int getfBaldc() {
		return fBaldc;
	}

	public void setfBaldc(int fBaldc) {
		this.fBaldc = fBaldc;
	}

	public int getfAmount() {
		return fAmount;
	}

	public void setfAmount(int fAmount) {
		this.fAmount = fAmount;
	}

	public int getfCarryAcc() {
		return fCarryAcc;
	}

	public void setfCarryAcc(int fCarryAcc) {
		this.fCarryAcc = fCarryAcc;
	}

	public String getfEname() {
		return fEname;
	}

	public void setfEname(String fEname) {
		this.fEname = fEname;
	}

	public String getfBy() {
		return fBy;
	}

	public void setfBy(String fBy) {
		this.fBy = fBy;
	}
}
