package com.brabelor.framework.api.common.co;

/**
 * Stand-in for the platform's base of audited parameter pojos: audit state (N_CHECK_STATE), last
 * modifier and time (C_UPDATE_BY, C_UPDATE_TIME), auditor and time (C_CHECK_BY, C_CHECK_TIME).
 */
public class AuditableParamPojo extends ParamPojo {

	private static final long serialVersionUID = 1L;

	private int auditState = 0;
	private String modifier = "";
	private String modifyDate = "";
	private String operator = "";
	private String auditDate = "";

	public int getAuditState() {
		return auditState;
	}

	public void setAuditState(int auditState) {
		this.auditState = auditState;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(String auditDate) {
		this.auditDate = auditDate;
	}
}
