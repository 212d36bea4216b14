/*
 * Service that builds a SecuritiesMarkDao over the pool from DbPoolFactory with a new
 * SecuritiesMarkSqlBuilder, then installs it as the inherited dao so ServiceBus operations run
 * through it.
 */
package com.brabelor.datamig.SecuritiesMark.service.imp;

import com.brabelor.datamig.SecuritiesMark.dao.SecuritiesMarkDao;
import com.brabelor.datamig.SecuritiesMark.dao.SecuritiesMarkSqlBuilder;
import com.brabelor.datamig.SecuritiesMark.service.ISecuritiesMarkService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class SecuritiesMarkService extends ServiceBus<SecuritiesMarkService> 
	implements ISecuritiesMarkService
{
	private SecuritiesMarkDao serviceDao = null;
	public SecuritiesMarkService()throws Exception
	{
		// A failure getting the pool or building the DAO escapes the constructor, so no service
		// object is created.
		serviceDao = new SecuritiesMarkDao(DbPoolFactory.getInstance().getPool()
			,new SecuritiesMarkSqlBuilder());
		this.dao=serviceDao;
	}
}
