/*
 * One fee line for a trade: a relation identifier, a fee code and a BigDecimal amount, with plain
 * accessors and a static getter for the serialization id.
 */
package com.brabelor.datamig.dataconvert.pojo;

import com.brabelor.framework.api.common.co.BasePojo;

import java.math.BigDecimal;

public class OtcTradeFee extends BasePojo {

	private static final long serialVersionUID = -3273395664994636L;

	private String c_IDEN_RELA = null; // 关联标识
	private String c_FEE_CODE = null; // 费用代码
	/**
	 * This field has no initializer, so like the two strings above it is null until set.
	 */
	private BigDecimal n_FEE_MONEY; // 费用金额

	public String getC_IDEN_RELA() {
		return c_IDEN_RELA;
	}

	public void setC_IDEN_RELA(String cIDENRELA) {
		c_IDEN_RELA = cIDENRELA;
	}

	public String getC_FEE_CODE() {
		return c_FEE_CODE;
	}

	public void setC_FEE_CODE(String cFEECODE) {
		c_FEE_CODE = cFEECODE;
	}

	public BigDecimal getN_FEE_MONEY() {
		return n_FEE_MONEY;
	}

	public void setN_FEE_MONEY(BigDecimal nFEEMONEY) {
		n_FEE_MONEY = nFEEMONEY;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
