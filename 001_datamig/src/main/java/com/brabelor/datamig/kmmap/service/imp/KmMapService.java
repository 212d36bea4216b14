/*
 * Implements IKmMapService on one KmMapDao built in the constructor from the shared pool. Each
 * method turns its string inputs (the year and the all-port and all-year flags) into typed values
 * and hands off to that DAO. Saving first widens the chosen old records across ports or years when
 * either flag is set, then saves them all against one new record in a single DAO call.
 */
package com.brabelor.datamig.kmmap.service.imp;

import com.brabelor.datamig.kmmap.dao.KmMapDao;
import com.brabelor.datamig.kmmap.dao.KmMapSqlBuilder;
import com.brabelor.datamig.kmmap.pojo.KmMap;
import com.brabelor.datamig.kmmap.pojo.NewKmb;
import com.brabelor.datamig.kmmap.pojo.OldKmb;
import com.brabelor.datamig.kmmap.service.IKmMapService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.log.annotations.OperLog;

import java.util.ArrayList;
import java.util.List;

public class KmMapService extends ServiceBus<KmMapService> implements IKmMapService {

	private KmMapDao kmbDao = null;
	
	public KmMapService() throws Exception {
		this.kmbDao = new KmMapDao(DbPoolFactory.getInstance().getPool(), new KmMapSqlBuilder());
		this.dao = this.kmbDao;
	}
	
	/** 获取指定年度和组合下未映射的旧科目 */
	@Override
	public List<OldKmb> getUnMappedOldKmb(String year, String portCode) {
		List<OldKmb> dataList = kmbDao.getUnMappedOldKmb(Integer.valueOf(year), portCode);
		
		return dataList;
	}

	/** 保存新旧科目编码的映射关系 */
	@Override
	@OperLog(Ignore = true)
	public String saveMappingKmb(String mapRule, List<OldKmb> oldKmbList, NewKmb newKmb, String isAllPort, String isAllYear) {
		List<OldKmb> list = new ArrayList<OldKmb>();
		// Boolean.valueOf is true only for "true" in any letter case, so null or "1" leaves the
		// list as given; isAllPort "TRUE" with isAllYear null still expands each record.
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
	
	/** 根据组合代码获取新的科目编码 */
	@Override
	public List<NewKmb> getNewKmbByPlanCodes(String portCode) {
		String planCodes = this.kmbDao.getPlanCodes(portCode);
		
		List<NewKmb> list = new ArrayList<NewKmb>();
		
		if (planCodes.equals("")) {
			return list;
		}
		
		list = kmbDao.getNewKmbByPlanCode(planCodes);
		return list;
	}
	
	/** 删除已映射的科目，返回删除的条数 */
	@Override
	@OperLog(Ignore = true)
	public String delMappedKmb(List<KmMap> list, String isAllPort, String isAllYear) {
		int[] result = kmbDao.delMappedKmb(list, Boolean.valueOf(isAllPort), Boolean.valueOf(isAllYear));
		
		if (result != null) {
			// The count is the length of the array the DAO returns, one entry per result, not the
			// sum of its values.
			return String.valueOf(result.length);
		}
		
		return "0";
	}
}
