/*
 * Declares the port-mapping service contract; beyond the service-bus base it adds only getAssCode.
 */
package com.brabelor.datamig.financialcheck.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

/**
 * <p>Title: 组合映射操作</p>
 * <p>Description: 组合映射操作</p>
 * 
 */
public interface  IPortMapService extends IServiceBus{

	public QueryRes getAssCode() ;
	
}
