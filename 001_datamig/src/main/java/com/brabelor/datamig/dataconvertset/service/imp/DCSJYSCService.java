/*
 * DCSJYSC service whose only work is wiring its DAO into the ServiceBus base at construction.
 */
package com.brabelor.datamig.dataconvertset.service.imp;

import com.brabelor.datamig.dataconvertset.dao.DCSJYSCDao;
import com.brabelor.datamig.dataconvertset.dao.DCSJYSCSqlBuilder;
import com.brabelor.datamig.dataconvertset.service.IDCSJYSCService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class DCSJYSCService extends ServiceBus<DCSJYSCService> implements IDCSJYSCService {
	private DCSJYSCDao serviceDao = null;

	public DCSJYSCService() throws Exception {
		// Any exception raised while fetching the shared pool propagates out of the constructor.
		serviceDao = new DCSJYSCDao(DbPoolFactory.getInstance().getPool(), new DCSJYSCSqlBuilder());
		// The inherited dao field and serviceDao point to the same DAO instance.
		this.dao = serviceDao;
	}


}
