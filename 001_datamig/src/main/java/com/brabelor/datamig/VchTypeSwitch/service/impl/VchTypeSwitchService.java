/*
 * Wires a VchTypeSwitchDao, built from the shared database pool and its SQL builder, into the
 * ServiceBus base class. All behaviour comes from the base class acting on that DAO.
 */
package com.brabelor.datamig.VchTypeSwitch.service.impl;

import com.brabelor.datamig.VchTypeSwitch.dao.VchTypeSwitchDao;
import com.brabelor.datamig.VchTypeSwitch.dao.VchTypeSwitchSqlBuilder;
import com.brabelor.datamig.VchTypeSwitch.service.IVchTypeSwitchService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class VchTypeSwitchService extends ServiceBus<VchTypeSwitchService> implements
		IVchTypeSwitchService {
	private VchTypeSwitchDao serviceDao = null;

	public VchTypeSwitchService() throws Exception {
		serviceDao = new VchTypeSwitchDao(DbPoolFactory.getInstance().getPool(), new VchTypeSwitchSqlBuilder());
		// The base class uses the inherited dao field, so the typed serviceDao is also stored
		// there.
		dao = serviceDao;
	}



}
