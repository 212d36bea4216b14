/*
 * Wraps a KmbTransferDao built on the shared connection pool and hands each request to it. Calls
 * that read the source database (the checks and grabOldKMData) also pass the stored dbLink, while
 * mapping, ignore-list and balance calls touch only local tables. String flags are read with
 * Boolean.valueOf, so only a case-insensitive "true" counts as set, and DAO results are reduced to
 * short status strings.
 */
package com.brabelor.datamig.financialcheck.service.imp;

import com.brabelor.datamig.financialcheck.dao.KmbTransferDao;
import com.brabelor.datamig.financialcheck.dao.KmbTransferSqlBuilder;
import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.datamig.financialcheck.pojo.FSetInfo;
import com.brabelor.datamig.financialcheck.pojo.LsyebHd;
import com.brabelor.datamig.financialcheck.pojo.NewKmb;
import com.brabelor.datamig.financialcheck.pojo.OldKmb;
import com.brabelor.datamig.financialcheck.service.IKmbTransferService;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.log.annotations.OperLog;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.util.ArrayList;
import java.util.List;

public class KmbTransferService extends ServiceBus<KmbTransferService> implements IKmbTransferService {

	private KmbTransferDao kmbDao = null;

	private DbLink dbLink = null;

	/**
	 * The platform creates the service without arguments: the source database is then the default
	 * one (link 2.5, 默认数据库一, as TaskDataCollect and TaskDataConvert take it).
	 */
	public KmbTransferService() {
		this(((IDbLinkDataService) YssServiceFactory.getInstance().createService(IDbLinkDataService.class)).getDataByCode("2.5"));
	}

	public KmbTransferService(DbLink dbLink) {
		// Assigning kmbDao to the inherited dao field makes the ServiceBus base work on the same
		// DAO instance as the methods here.
		kmbDao = new KmbTransferDao(DbPoolFactory.getInstance().getPool(), new KmbTransferSqlBuilder());
		dao = kmbDao;
		this.dbLink = dbLink;
	}

	@Override
	public void grabOldKMData(String portCode, int year, List<FSetInfo> fSetInfoList, String dbMark, String date) {
		List<OldKmb> oldKMList = kmbDao.getDataFromOtherDB(year, portCode, dbLink, fSetInfoList);
		kmbDao.saveKMData(year, portCode, oldKMList);

		if (dbMark.equals("V4.0")) {
			kmbDao.saveQDIIDataIntoMap(fSetInfoList.get(0), year, date);
		}

	}

	@Override
	public List<FSetInfo> checkKMBByPortCode(String portCode, int year) {
		List<FSetInfo> list = kmbDao.checkKMBByPortCode(dbLink, portCode, year);
		return list;
	}

	@Override
	public List<FSetInfo> checkQDIIKMBByPortCode(String portCode, int year) {
		List<FSetInfo> list = kmbDao.checkQDIIKMBByPortCode(dbLink, portCode, year);
		return list;
	}

	@Override
	public List<OldKmb> getUnMappedOldKmb(String year, String portCode) {
		List<OldKmb> dataList = kmbDao.getUnMappedOldKmb(Integer.valueOf(year), portCode);
		return dataList;
	}

	@OperLog(Ignore = true)
	@Override
	public String saveMappingKmb(List<OldKmb> oldKmbList, NewKmb newKmb, String isAllPort, String isAllYear) {
		List<OldKmb> list = new ArrayList<OldKmb>();
		if (Boolean.valueOf(isAllPort) || Boolean.valueOf(isAllYear)) {
			for (OldKmb kmb : oldKmbList) {
				list.addAll(kmbDao.getOldKmbByAcctCode(kmb, Boolean.valueOf(isAllPort), Boolean.valueOf(isAllYear)));
			}
		} else {
			list.addAll(oldKmbList);
		}
		kmbDao.saveMappingKmb(list, newKmb);
		return "";
	}

	@Override
	public List<NewKmb> getNewKmbByPlanCodes(String portCode) {
		String planCodes = kmbDao.getPlanCodes(portCode);
		List<NewKmb> list = kmbDao.getNewKmbByPlanCode(planCodes);
		return list;
	}
	
	@OperLog(Ignore = true)
	@Override
	public String delMappedKmb(List<OldKmb> list, NewKmb newKmb, String isAllPort, String isAllYear) {
		int[] result = kmbDao.delMappedKmb(list, newKmb, Boolean.valueOf(isAllPort), Boolean.valueOf(isAllYear));
		if(result != null){
			return String.valueOf(result.length);
		}
		return "0";
	}

	@Override
	public String addKmIgnoreRelation(String year, String portCode, List<CwHd> list, String isAllPort,	String isAllYear) {
		int[] result = kmbDao.addKmIgnoreRelation(year, portCode, list, Boolean.valueOf(isAllPort), Boolean.valueOf(isAllYear));
		if(result != null && result.length > 0){
			return "1";
		}
		return "0";
	}

	@Override
	public String removeKmIgnoreRelation(String year, String portCode, String isAllPort, String isAllYear) {
		int result = kmbDao.removeKmIgnoreRelation(year, portCode, Boolean.valueOf(isAllPort), Boolean.valueOf(isAllYear));
		if(result != -1){
			return "0";
		}
		return "1";
	}
	
	public List<CwHd> achieveKmIgnoreRelation(String year, String portCode){
		return kmbDao.getKmIgnoreRelation(year, portCode);
	}
	
	/**
	 * Queries each port in list order over the same date range and appends the rows; an empty
	 * portList gives an empty list.
	 */
	public List<LsyebHd> getYeCheckInfo(List<String> portList,String startDate,String endDate){
		List<LsyebHd> list = new ArrayList<LsyebHd>();
		for (String port : portList) {
			list.addAll(kmbDao.getYeCheckInfo(port, startDate, endDate));
		}
		return list;
	}

}
