/*
 * DCSFYLX service whose only work is wiring its DAO into the ServiceBus base at construction.
 */
package com.brabelor.datamig.dataconvertset.service.imp;

import com.brabelor.datamig.dataconvertset.dao.DCSFYLXDao;
import com.brabelor.datamig.dataconvertset.dao.DCSFYLXSqlBuilder;
import com.brabelor.datamig.dataconvertset.service.IDCSFYLXService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class DCSFYLXService extends ServiceBus<DCSFYLXService> implements IDCSFYLXService {
	private DCSFYLXDao serviceDao = null;

	public DCSFYLXService() throws Exception {
		// Any exception raised while fetching the shared pool propagates out of the constructor.
		serviceDao = new DCSFYLXDao(DbPoolFactory.getInstance().getPool(), new DCSFYLXSqlBuilder());
		// The inherited dao field and serviceDao point to the same DAO instance.
		this.dao = serviceDao;
	}


}
