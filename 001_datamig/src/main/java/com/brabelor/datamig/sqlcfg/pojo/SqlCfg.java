/*
 * Holds one configured SQL entry on top of the audit fields from AuditableParamPojo: a system
 * class, an information class, its description, an execution sequence number and the SQL text.
 * Every field is a String, and each accessor only reads or writes its field, with no checks or
 * conversion.
 */
package com.brabelor.datamig.sqlcfg.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * <p>Title: SqlCfg</p>
 */
public class SqlCfg extends AuditableParamPojo
{
	private static final long serialVersionUID = -7875208234352858781L;
	
	/**
	 * All five fields start as empty strings, so a getter returns "" rather than null unless a
	 * setter has stored null.
	 */
	private String c_SYS_CLS = ""; //系统分类
    private String c_INFO_CLS = ""; //信息分类
    private String c_INFO_DESC = ""; //分类说明
    private String c_EXE_NO= ""; //执行顺序号
    private String c_SQL = ""; //执行SQL语句
    /**
	 * c_SYS_CLS
	 */
	public String getC_SYS_CLS() {
		return this.c_SYS_CLS;
	}
	/**
	 * c_SYS_CLS
	 * @param _c_SYS_CLS
	 */
	public void setC_SYS_CLS(String _c_SYS_CLS) {
		this.c_SYS_CLS = _c_SYS_CLS;
	}
	/**
	 * c_INFO_CLS
	 */
	public String getC_INFO_CLS() {
		return this.c_INFO_CLS;
	}
	/**
	 * c_INFO_CLS
	 * @param _c_INFO_CLS
	 */
	public void setC_INFO_CLS(String _c_INFO_CLS) {
		this.c_INFO_CLS = _c_INFO_CLS;
	}
	/**
	 * c_INFO_DESC
	 */
	public String getC_INFO_DESC() {
		return this.c_INFO_DESC;
	}
	/**
	 * c_INFO_DESC
	 * @param _c_INFO_DESC
	 */
	public void setC_INFO_DESC(String _c_INFO_DESC) {
		this.c_INFO_DESC = _c_INFO_DESC;
	}
	/**
	 * c_EXE_NO
	 */
	public String getC_EXE_NO() {
		return this.c_EXE_NO;
	}
	/**
	 * c_EXE_NO
	 * @param _c_EXE_NO
	 */
	public void setC_EXE_NO(String _c_EXE_NO) {
		this.c_EXE_NO = _c_EXE_NO;
	}
	/**
	 * c_SQL
	 */
	public String getC_SQL() {
		return this.c_SQL;
	}
	/**
	 * c_SQL
	 * @param _c_SQL
	 */
	public void setC_SQL(String _c_SQL) {
		this.c_SQL = _c_SQL;
	}
    
}
