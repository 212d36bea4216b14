/*
 * Service for migration results that builds a MigResultDao from the DbPoolFactory pool and a
 * MigResultSqlBuilder, then hands it to ServiceBus.
 */
package com.brabelor.datamig.MigResult.service.imp;

import com.brabelor.datamig.MigResult.dao.MigResultDao;
import com.brabelor.datamig.MigResult.dao.MigResultSqlBuilder;
import com.brabelor.datamig.MigResult.service.IMigResultService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class MigResultService extends ServiceBus<MigResultService> implements
		IMigResultService {
	private MigResultDao serviceDao = null;

	public MigResultService() throws Exception {
		// If the pool or the DAO cannot be obtained, the constructor throws, so no instance exists
		// without a DAO.
		serviceDao = new MigResultDao(DbPoolFactory.getInstance().getPool(), new MigResultSqlBuilder());
		// dao is the inherited field that ServiceBus works with, and serviceDao holds the same
		// object under its concrete type.
		dao = serviceDao;
	}
}
