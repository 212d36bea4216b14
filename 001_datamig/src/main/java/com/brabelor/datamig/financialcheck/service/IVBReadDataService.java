/*
 * Declares a service that queries detail data and imports data, both driven by a map of named
 * parameters.
 */
package com.brabelor.datamig.financialcheck.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.HashMap;

public interface IVBReadDataService extends IServiceBus{

	
	public QueryRes queryYeDetailKmData(HashMap<String,Object> paraMap) ;
	
	 public String impData(HashMap<String, Object> paraMap) ;
}
