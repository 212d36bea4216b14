/*
 * Declares the Kmb mapping operations: list unmapped OldKmb rows by year and port code, map OldKmb
 * rows to one NewKmb, list a port's NewKmb rows and delete KmMap records, with isAllPort and
 * isAllYear widening saves and deletes.
 */
package com.brabelor.datamig.djjkmmap.service;

import com.brabelor.datamig.kmmap.pojo.KmMap;
import com.brabelor.datamig.kmmap.pojo.NewKmb;
import com.brabelor.datamig.kmmap.pojo.OldKmb;
import com.brabelor.framework.api.mvc.biz.IServiceBus;

import java.util.List;

public interface IDJJKmMapService extends IServiceBus {

	List<OldKmb> getUnMappedOldKmb(String year, String portCode);

	String saveMappingKmb(String mapRule, List<OldKmb> oldKmbList, NewKmb newKmb, String isAllPort, String isAllYear);

	List<NewKmb> getNewKmbByPlanCodes(String portCode);

	String delMappedKmb(List<KmMap> list, String isAllPort, String isAllYear);

}
