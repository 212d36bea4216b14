package com.brabelor.framework.api.common.co;

/**
 * Stand-in for the platform's paging request: the page number (from 1) and its size.
 */
public class PageInation extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int currPage = 1;
	private int pageSize = 20;

	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
