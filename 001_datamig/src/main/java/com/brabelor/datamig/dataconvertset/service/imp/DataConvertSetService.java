/*
 * Data convert set service whose only work is wiring its DAO into the ServiceBus base at
 * construction.
 */
package com.brabelor.datamig.dataconvertset.service.imp;

import com.brabelor.datamig.dataconvertset.dao.DataConvertSetDao;
import com.brabelor.datamig.dataconvertset.dao.DataConvertSetSqlBuilder;
import com.brabelor.datamig.dataconvertset.service.IDataConvertSetService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class DataConvertSetService extends ServiceBus<DataConvertSetService> implements IDataConvertSetService {
	private DataConvertSetDao serviceDao = null;

	public DataConvertSetService() throws Exception {
		// The DataConvertSetSqlBuilder given here returns null for every name and SQL request, and
		// any exception from fetching the pool propagates.
		serviceDao = new DataConvertSetDao(DbPoolFactory.getInstance().getPool(), new DataConvertSetSqlBuilder());
		// The inherited dao field and serviceDao point to the same DAO instance.
		this.dao = serviceDao;
	}


}
