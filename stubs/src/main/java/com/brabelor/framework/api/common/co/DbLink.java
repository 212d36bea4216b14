package com.brabelor.framework.api.common.co;

/**
 * Stand-in for the platform's source-system link: its code (the pool key), name, database type
 * (containing "SQL" for SQL Server) and version mark (V2.5, V4.5, ...).
 */
public class DbLink extends BasePojo {

	private static final long serialVersionUID = 1L;

	private String c_CONN_CODE = "";
	private String c_CONN_NAME = "";
	private String c_DB_TYPE = "";
	private String c_DB_MARK = "";

	public String getC_CONN_CODE() {
		return c_CONN_CODE;
	}

	public void setC_CONN_CODE(String c_CONN_CODE) {
		this.c_CONN_CODE = c_CONN_CODE;
	}

	public String getC_CONN_NAME() {
		return c_CONN_NAME;
	}

	public void setC_CONN_NAME(String c_CONN_NAME) {
		this.c_CONN_NAME = c_CONN_NAME;
	}

	public String getC_DB_TYPE() {
		return c_DB_TYPE;
	}

	public void setC_DB_TYPE(String c_DB_TYPE) {
		this.c_DB_TYPE = c_DB_TYPE;
	}

	public String getC_DB_MARK() {
		return c_DB_MARK;
	}

	public void setC_DB_MARK(String c_DB_MARK) {
		this.c_DB_MARK = c_DB_MARK;
	}
}
