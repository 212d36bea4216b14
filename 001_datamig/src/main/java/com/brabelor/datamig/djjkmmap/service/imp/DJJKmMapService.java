/*
 * Implements IDJJKmMapService by delegating to one DJJKmMapDao built on the shared pool. The
 * service itself only parses the year and the string flags, expands the selection when a flag is
 * set, and turns DAO results into return values.
 */
package com.brabelor.datamig.djjkmmap.service.imp;

import com.brabelor.datamig.djjkmmap.dao.DJJKmMapDao;
import com.brabelor.datamig.djjkmmap.dao.DJJKmMapSqlBuilder;
import com.brabelor.datamig.djjkmmap.service.IDJJKmMapService;
import com.brabelor.datamig.kmmap.pojo.KmMap;
import com.brabelor.datamig.kmmap.pojo.NewKmb;
import com.brabelor.datamig.kmmap.pojo.OldKmb;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.log.annotations.OperLog;

import java.util.ArrayList;
import java.util.List;

public class DJJKmMapService extends ServiceBus<DJJKmMapService> implements IDJJKmMapService {

	private DJJKmMapDao kmbDao = null;

	public DJJKmMapService() throws Exception {
		this.kmbDao = new DJJKmMapDao(DbPoolFactory.getInstance().getPool(), new DJJKmMapSqlBuilder());
		// Also stored in the inherited dao field, so base-class helpers work on the same DAO.
		this.dao = this.kmbDao;
	}

	@Override
	public List<OldKmb> getUnMappedOldKmb(String year, String portCode) {
		// Integer.valueOf throws NumberFormatException when the year is not numeric text.
		List<OldKmb> dataList = this.kmbDao.getUnMappedOldKmb(Integer.valueOf(year), portCode);
		return dataList;
	}

	@Override
	@OperLog(Ignore = true)
	public String saveMappingKmb(String mapRule, List<OldKmb> oldKmbList, NewKmb newKmb, String isAllPort, String isAllYear) {
		List<OldKmb> list = new ArrayList<>();
		// Boolean.valueOf is true only for "true" in any letter case, and null or any other text
		// counts as false. With either flag set, each selected row is replaced by the rows the DAO
		// finds for it across ports and/or years, so one selection can map many rows.
		if (Boolean.valueOf(isAllPort) || Boolean.valueOf(isAllYear)) {
			for (OldKmb kmb : oldKmbList) {
				list.addAll(this.kmbDao.getOldKmbByAcctCode(kmb, Boolean.valueOf(isAllPort), Boolean.valueOf(isAllYear)));
			}
		} else {
			list.addAll(oldKmbList);
		}
		this.kmbDao.saveMappingKmb(list, newKmb);
		return "";
	}

	@Override
	public List<NewKmb> getNewKmbByPlanCodes(String portCode) {
		String planCodes = this.kmbDao.getPlanCodes(portCode);
		List<NewKmb> list = new ArrayList<>();
		// An empty plan-code string returns an empty list without running the second query.
		if (planCodes.equals("")) {
			return list;
		}
		list = this.kmbDao.getNewKmbByPlanCode(planCodes);
		return list;
	}

	@Override
	@OperLog(Ignore = true)
	public String delMappedKmb(List<KmMap> list, String isAllPort, String isAllYear) {
		int[] result = this.kmbDao.delMappedKmb(list, Boolean.valueOf(isAllPort), Boolean.valueOf(isAllYear));
		if (result != null) {
			// Returns how many entries the DAO's result array has, not a sum of its values; a null
			// result gives "0".
			return String.valueOf(result.length);
		}
		return "0";
	}

}
