/*
 * Builds a KmMapCheckDao on the pool from DbPoolFactory with the KmMapCheckSqlBuilder.
 */
package com.brabelor.datamig.kmmapcheck.service.imp;

import com.brabelor.datamig.kmmapcheck.dao.KmMapCheckDao;
import com.brabelor.datamig.kmmapcheck.dao.KmMapCheckSqlBuilder;
import com.brabelor.datamig.kmmapcheck.service.IKmMapCheckService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class KmMapCheckService extends ServiceBus<KmMapCheckService> implements IKmMapCheckService {

	private KmMapCheckDao serviceDao = null;
	
	public KmMapCheckService() throws Exception {
		serviceDao = new KmMapCheckDao(DbPoolFactory.getInstance().getPool(), new KmMapCheckSqlBuilder());
		// Storing it in the inherited dao as well lets ServiceBus code that reads dao get this
		// same instance.
		this.dao = this.serviceDao;
	}
	
}
