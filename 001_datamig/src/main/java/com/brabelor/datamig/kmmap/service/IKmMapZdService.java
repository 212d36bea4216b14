/*
 * Declares the KmMapZd operations: queries that take a parameter map and return a QueryRes (one of
 * them paged), saving one mapping per old record for a given year, port and plan code, inserting
 * into the mapping table, and error lookups. It also extends IBaseOper and IBusiness alongside
 * IServiceBus.
 */
package com.brabelor.datamig.kmmap.service;

import com.brabelor.datamig.kmmap.pojo.KmMapZd;
import com.brabelor.framework.api.busoperservice.IBaseOper;
import com.brabelor.framework.api.busoperservice.IBusiness;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.HashMap;
import java.util.List;

public interface IKmMapZdService extends IBaseOper, IServiceBus, IBusiness {
	
	public QueryRes getUnMappedOldKmb(HashMap<String, Object> paraDict, PageInation page);
	public String saveMappingKmb(List<KmMapZd> oldKmbList, KmMapZd newKmb, String year, String portCode,String planCode);
	public QueryRes getNewKmbByPlanCodes(HashMap<String, Object> paraDict);
	public QueryRes queryTable(HashMap<String, Object> paraDict);
	public String insertKmTable(HashMap<String, Object> paraDict);
	public QueryRes getUnMappedOldKmbSd(HashMap<String, Object> paraDict);
	public String getWrongCode();
	public String getErrorMessage(HashMap<String, Object> paraDict, PageInation page);
}
