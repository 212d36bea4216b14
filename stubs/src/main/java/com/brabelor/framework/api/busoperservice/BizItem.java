package com.brabelor.framework.api.busoperservice;

/**
 * Stand-in for the platform's BizItem: one node of the scheduler's item tree.
 */
public class BizItem {

	private String c_BizItem_Code;
	private String c_BizItem_Name;
	private String c_BizItem_Code_P;
	private String c_Fun_Code;
	private int n_Deatil;
	private int n_Order;

	public String getC_BizItem_Code() {
		return c_BizItem_Code;
	}

	public void setC_BizItem_Code(String code) {
		this.c_BizItem_Code = code;
	}

	public String getC_BizItem_Name() {
		return c_BizItem_Name;
	}

	public void setC_BizItem_Name(String name) {
		this.c_BizItem_Name = name;
	}

	public String getC_BizItem_Code_P() {
		return c_BizItem_Code_P;
	}

	public void setC_BizItem_Code_P(String parentCode) {
		this.c_BizItem_Code_P = parentCode;
	}

	public String getC_Fun_Code() {
		return c_Fun_Code;
	}

	public void setC_Fun_Code(String funCode) {
		this.c_Fun_Code = funCode;
	}

	public int getN_Deatil() {
		return n_Deatil;
	}

	public void setN_Deatil(int detail) {
		this.n_Deatil = detail;
	}

	public int getN_Order() {
		return n_Order;
	}

	public void setN_Order(int order) {
		this.n_Order = order;
	}
}
