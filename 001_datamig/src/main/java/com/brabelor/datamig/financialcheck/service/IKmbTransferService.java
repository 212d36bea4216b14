/*
 * Declares the service contract for moving old account records: checking and reading them from a
 * source database by port and year, mapping old records to new ones, and keeping a per-port,
 * per-year ignore list. Scope flags such as isAllPort and isAllYear are passed as strings.
 */
package com.brabelor.datamig.financialcheck.service;

import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.datamig.financialcheck.pojo.FSetInfo;
import com.brabelor.datamig.financialcheck.pojo.NewKmb;
import com.brabelor.datamig.financialcheck.pojo.OldKmb;
import com.brabelor.framework.api.mvc.biz.IServiceBus;

import java.util.List;

public interface IKmbTransferService extends IServiceBus  {
	
	public List<FSetInfo> checkKMBByPortCode(String portCode, int year);
	
	public List<FSetInfo> checkQDIIKMBByPortCode(String portCode, int year);
	
	public void grabOldKMData(String portCode, int year, List<FSetInfo> fSetInfoList, String dbMark, String date);
	//获取未映射的科目数据
	public List<OldKmb> getUnMappedOldKmb(String year, String portCode);
	
	public String saveMappingKmb(List<OldKmb> oldKmbList, NewKmb newKmb, String isAllPort, String isAllYear);
	
	public List<NewKmb> getNewKmbByPlanCodes(String portCode);
	
	public String delMappedKmb(List<OldKmb> list, NewKmb newKmb, String isAllPort, String isAllYear);
	
	/**
	 * Returns a status string rather than a count, and takes year as a string, while the check
	 * methods take an int.
	 */
	public String addKmIgnoreRelation(String year, String portCode, List<CwHd> list, String isAllPort, String isAllYear);
	
	public String removeKmIgnoreRelation(String year, String portCode, String isAllPort, String isAllYear);
	
}
