/*
 * DCSZQPZ service whose only work is wiring its DAO, backed by T_TRANS_SECCAT, into the ServiceBus
 * base at construction.
 */
package com.brabelor.datamig.dataconvertset.service.imp;

import com.brabelor.datamig.dataconvertset.dao.DCSZQPZDao;
import com.brabelor.datamig.dataconvertset.dao.DCSZQPZSqlBuilder;
import com.brabelor.datamig.dataconvertset.service.IDCSZQPZService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class DCSZQPZService extends ServiceBus<DCSZQPZService> implements IDCSZQPZService {
	private DCSZQPZDao serviceDao = null;

	public DCSZQPZService() throws Exception {
		// Any exception raised while fetching the shared pool propagates out of the constructor.
		serviceDao = new DCSZQPZDao(DbPoolFactory.getInstance().getPool(), new DCSZQPZSqlBuilder());
		// The inherited dao field and serviceDao point to the same DAO instance.
		this.dao = serviceDao;
	}


}
