/*
 * DCSJYPT service whose only work is wiring its DAO into the ServiceBus base at construction.
 */
package com.brabelor.datamig.dataconvertset.service.imp;

import com.brabelor.datamig.dataconvertset.dao.DCSJYPTDao;
import com.brabelor.datamig.dataconvertset.dao.DCSJYPTSqlBuilder;
import com.brabelor.datamig.dataconvertset.service.IDCSJYPTService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class DCSJYPTService extends ServiceBus<DCSJYPTService> implements IDCSJYPTService {
	private DCSJYPTDao serviceDao = null;

	public DCSJYPTService() throws Exception {
		// Any exception raised while fetching the shared pool propagates out of the constructor.
		serviceDao = new DCSJYPTDao(DbPoolFactory.getInstance().getPool(), new DCSJYPTSqlBuilder());
		// The inherited dao field and serviceDao point to the same DAO instance.
		this.dao = serviceDao;
	}


}
