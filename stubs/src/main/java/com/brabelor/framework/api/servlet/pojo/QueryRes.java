package com.brabelor.framework.api.servlet.pojo;

import java.util.List;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.mvc.pojo.sysinit.HeadKey;

/**
 * Stand-in for the platform's QueryRes: the rows, list header and outcome that a query returns to the
 * screen.
 */
public class QueryRes {

	private List<BasePojo> dataList;
	private List<HeadKey> headKeyList;
	private String operRes;
	private String menuId;
	/** Total number of matching rows (for paging). */
	private int recCount;

	public List<BasePojo> getDataList() {
		return dataList;
	}

	public void setDataList(List<BasePojo> dataList) {
		this.dataList = dataList;
	}

	public List<HeadKey> getHeadKeyList() {
		return headKeyList;
	}

	public void setHeadKeyList(List<HeadKey> headKeyList) {
		this.headKeyList = headKeyList;
	}

	public String getOperRes() {
		return operRes;
	}

	public void setOperRes(String operRes) {
		this.operRes = operRes;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public int getRecCount() {
		return recCount;
	}

	public void setRecCount(int recCount) {
		this.recCount = recCount;
	}
}
