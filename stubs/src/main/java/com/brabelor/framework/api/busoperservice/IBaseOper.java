package com.brabelor.framework.api.busoperservice;

import com.brabelor.framework.api.service.ServiceException;

import java.util.HashMap;

/**
 * Stand-in for the platform's contract of a business operation that its screens and scheduler run.
 */
public interface IBaseOper {

	String doBusOper(HashMap<String, Object> hmData) throws ServiceException;

	void init(Object... args) throws ServiceException;

	String getMenuId();

	void setMenuId(String menuId);
}
