package com.brabelor.mvc.pojo.sysinit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's ListHeadDtl: the list header of one menu.
 */
public class ListHeadDtl {

	private List<HeadKey> headKeyList = new ArrayList<HeadKey>();

	public List<HeadKey> getHeadKeyList() {
		return headKeyList;
	}

	public void setHeadKeyList(List<HeadKey> headKeyList) {
		this.headKeyList = headKeyList;
	}
}
