package com.brabelor.framework.api.common.co;

import java.util.Date;

/**
 * Stand-in for the platform's BEN_RECORD: the run-log record of one operation. Its state is "" when
 * created, RUNNING after BeginLog and SUCCESS, FAIL or WARN after the last EndLog call.
 */
public class BEN_RECORD implements Cloneable {

	private String c_User_Code;
	private String c_Rela;
	private String c_Item;
	private Date d_Biz;
	private String c_State = "";
	private String c_Mes;
	private String c_Mes_Detail = "";
	private Date d_Begin;
	private Date d_End;
	private String c_Dispatch_ID;
	private String c_Fun_Code;
	private String c_FunRela_Id;
	private String c_Idf_Code;

	public BEN_RECORD() {
	}

	public BEN_RECORD(String userCode) {
		this.c_User_Code = userCode;
	}

	/** rela: the port(s) or table; item: the operation's item; bizDate may be null. */
	public void init(String rela, String item, Date bizDate) {
		this.c_Rela = rela;
		this.c_Item = item;
		this.d_Biz = bizDate;
	}

	public void BeginLog() {
		BeginLog("");
	}

	public void BeginLog(String mes) {
		d_Begin = new Date();
		d_End = null;
		c_State = "RUNNING";
		c_Mes = mes;
	}

	public void EndLog_Success(String mes) {
		end("SUCCESS", mes);
	}

	public void EndLog_Fail(String mes) {
		end("FAIL", mes);
	}

	public void EndLog_Warn(String mes) {
		end("WARN", mes);
	}

	private void end(String state, String mes) {
		d_End = new Date();
		c_State = state;
		c_Mes = mes;
	}

	/** Appends a line to the detail; null is ignored. */
	public void appendDetailMes(String mes) {
		if (mes != null) {
			c_Mes_Detail = c_Mes_Detail.length() == 0 ? mes : c_Mes_Detail + "<br>" + mes;
		}
	}

	public void setC_Mes_Detail(String detail) {
		this.c_Mes_Detail = detail == null ? "" : detail;
	}

	public void setC_Dispatch_ID(String dispatchId) {
		this.c_Dispatch_ID = dispatchId;
	}

	public void setC_Fun_Code(String funCode) {
		this.c_Fun_Code = funCode;
	}

	public void setC_FunRela_Id(String funRelaId) {
		this.c_FunRela_Id = funRelaId;
	}

	public void setC_Idf_Code(String idfCode) {
		this.c_Idf_Code = idfCode;
	}

	/** A copy of the record as it stands (the run monitor keeps these). */
	@Override
	public BEN_RECORD clone() {
		try {
			return (BEN_RECORD) super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public String getC_User_Code() {
		return c_User_Code;
	}

	public String getC_Rela() {
		return c_Rela;
	}

	public String getC_Item() {
		return c_Item;
	}

	public Date getD_Biz() {
		return d_Biz;
	}

	public String getC_State() {
		return c_State;
	}

	public String getC_Mes() {
		return c_Mes;
	}

	public String getC_Mes_Detail() {
		return c_Mes_Detail;
	}

	public Date getD_Begin() {
		return d_Begin;
	}

	public Date getD_End() {
		return d_End;
	}

	public String getC_Dispatch_ID() {
		return c_Dispatch_ID;
	}

	public String getC_Fun_Code() {
		return c_Fun_Code;
	}

	public String getC_FunRela_Id() {
		return c_FunRela_Id;
	}

	public String getC_Idf_Code() {
		return c_Idf_Code;
	}
}
