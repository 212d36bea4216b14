/*
 * Service bus for data checks that builds a DataCheckDao over the DbPoolFactory pool with a
 * DataCheckSqlBuilder.
 */
package com.brabelor.datamig.datacheck.service.imp;

import com.brabelor.datamig.datacheck.dao.DataCheckDao;
import com.brabelor.datamig.datacheck.dao.DataCheckSqlBuilder;
import com.brabelor.datamig.datacheck.service.IDataCheckService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class DataCheckService extends ServiceBus<DataCheckService> implements
		IDataCheckService {

	private DataCheckDao serviceDao = null;

	public DataCheckService() throws Exception {
		serviceDao = new DataCheckDao(DbPoolFactory.getInstance().getPool(),
				new DataCheckSqlBuilder());
		// The same DAO is stored in the inherited dao field, so base ServiceBus operations and
		// serviceDao share one instance.
		dao = serviceDao;
	}

}
