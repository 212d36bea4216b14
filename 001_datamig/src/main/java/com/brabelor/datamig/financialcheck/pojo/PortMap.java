/*
 * Carries a portfolio code, a set code and a set name as three text fields on an
 * AuditableParamPojo base. Each starts as "", so an unset value reads as an empty string rather
 * than null.
 */
package com.brabelor.datamig.financialcheck.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * 组合映射：portMap.xml 中一个 &lt;Map portCode&gt; 及其 &lt;map fsetid&gt;（套账代码以逗号连接）；
 * 取资产代码时也用它带回套账代码与名称。
 */
public class PortMap extends AuditableParamPojo {

	private static final long serialVersionUID = 1L;

	private String c_PORT_CODE = ""; // 组合代码
	/**
	 * Several codes stay one joined string, e.g. A and B held as "A,B"; nothing here splits or
	 * checks it.
	 */
	private String c_FSETID = ""; // 套账代码，多个以逗号分隔
	private String c_FSETNAME = ""; // 套账名称

	public String getC_PORT_CODE() {
		return c_PORT_CODE;
	}

	public void setC_PORT_CODE(String c_PORT_CODE) {
		this.c_PORT_CODE = c_PORT_CODE;
	}

	public String getC_FSETID() {
		return c_FSETID;
	}

	public void setC_FSETID(String c_FSETID) {
		this.c_FSETID = c_FSETID;
	}

	public String getC_FSETNAME() {
		return c_FSETNAME;
	}

	public void setC_FSETNAME(String c_FSETNAME) {
		this.c_FSETNAME = c_FSETNAME;
	}
}
