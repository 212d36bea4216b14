package com.brabelor.framework.api.context;

import com.brabelor.mvc.pojo.sysinit.ListHeadDtl;

/**
 * Stand-in for the platform's application context: list heads by menu and pojo classes by id.
 */
public interface Context {

	ListHeadDtl getListHeadMap(String menuId);

	Class<?> getPojoMapClass(String pojoId);
}
