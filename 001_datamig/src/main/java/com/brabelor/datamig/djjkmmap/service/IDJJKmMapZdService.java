/*
 * Declares the KmMapZd mapping operations, driven by parameter maps: queries that return QueryRes
 * results for screens (one paged), a save that maps each KmMapZd row to one target under a year,
 * port code and plan code, a table insert, and getWrongCode.
 */
package com.brabelor.datamig.djjkmmap.service;

import com.brabelor.datamig.kmmap.pojo.KmMapZd;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.HashMap;
import java.util.List;

public interface IDJJKmMapZdService  extends IServiceBus{
	
	public QueryRes getUnMappedOldKmb(HashMap<String, Object> paraDict, PageInation page);

	public String saveMappingKmb(List<KmMapZd> oldKmbList, KmMapZd newKmb, String year, String portCode, String planCode);

	public QueryRes getNewKmbByPlanCodes(HashMap<String, Object> paraDict);

	public QueryRes queryTable(HashMap<String, Object> paraDict);

	public String insertKmTable(HashMap<String, Object> paraDict);

	public QueryRes getUnMappedOldKmbSd(HashMap<String, Object> paraDict);

	public String getWrongCode();

}
