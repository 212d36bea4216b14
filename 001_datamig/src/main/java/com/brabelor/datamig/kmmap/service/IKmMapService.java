/*
 * Declares the Kmb mapping operations: listing unmapped old Kmb records for a year and port,
 * loading new ones by a port's plan codes, and saving or deleting old-to-new mappings, with the
 * all-port and all-year flags passed as strings.
 */
package com.brabelor.datamig.kmmap.service;

import com.brabelor.datamig.kmmap.pojo.KmMap;
import com.brabelor.datamig.kmmap.pojo.NewKmb;
import com.brabelor.datamig.kmmap.pojo.OldKmb;
import com.brabelor.framework.api.mvc.biz.IServiceBus;

import java.util.List;

public interface IKmMapService extends IServiceBus {
	
	public List<OldKmb> getUnMappedOldKmb(String year, String portCode);
	public String saveMappingKmb(String mapRule, List<OldKmb> oldKmbList, NewKmb newKmb, String isAllPort, String isAllYear);
	
	public List<NewKmb> getNewKmbByPlanCodes(String portCode);
	
	
	
	public String delMappedKmb(List<KmMap> list, String isAllPort, String isAllYear);
}
