package com.brabelor.datamig.financialcheck.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

/**
 * 原系统科目表（t_d_od_km / 原系统 a&lt;年&gt;&lt;套账号&gt;laccount）的一行；属性与 OldKmbColumnName 对应，
 * mappedfAcctCode 不是表字段，由查询未映射科目时另行填入。
 */
public class OldKmb extends BasePojo {

	private static final long serialVersionUID = 1L;

	private int fYear; // 年份
	private String fSetId = ""; // 套账代码（资产代码）
	private int fSetCode; // 套账号
	private String fAcctCode = ""; // 科目代码
	private String fAcctName = ""; // 科目名称
	private int fAcctLevel; // 科目级别
	private String fAcctParent = ""; // 上级科目
	private int fAcctDetail; // 是否明细科目
	private String fAcctClass = ""; // 科目类别
	private String fAcctAttr = ""; // 科目属性
	private String fAcctAttrId = ""; // 科目属性代码
	private String fCurCode = ""; // 币种
	private int fBaldc; // 余额方向
	private int fAmount; // 是否核算数量
	private int fCarryAcc; // 结转科目
	private String fEname = ""; // 英文名称
	private String fBy = ""; // 备用
	private String mappedfAcctCode = ""; // 已映射的现系统科目代码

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

	public String getMappedfAcctCode() {
		return mappedfAcctCode;
	}

	public void setMappedfAcctCode(String mappedfAcctCode) {
		this.mappedfAcctCode = mappedfAcctCode;
	}
}
