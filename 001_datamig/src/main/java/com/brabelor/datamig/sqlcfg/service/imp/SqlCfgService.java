/*
 * Service for SqlCfg records. The instance initializer builds a SqlCfgDao on the factory's pool
 * with a SqlCfgSqlBuilder and stores it both in serviceDao and in the inherited dao field, after
 * the ServiceBus constructor has finished.
 */
package com.brabelor.datamig.sqlcfg.service.imp;

import com.brabelor.datamig.sqlcfg.dao.SqlCfgDao;
import com.brabelor.datamig.sqlcfg.dao.SqlCfgSqlBuilder;
import com.brabelor.datamig.sqlcfg.service.ISqlCfgService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

/**
 * <p>Description: SqlCfg的逻辑处理类</p>
 */
public class SqlCfgService extends ServiceBus<SqlCfgService> implements ISqlCfgService
{
	public SqlCfgService() throws Exception
	{
		super();
	}
	
	private SqlCfgDao serviceDao = null;
	
	{
		serviceDao = new SqlCfgDao(DbPoolFactory.getInstance().getPool(), new SqlCfgSqlBuilder());  //构造dao
		dao = serviceDao;
	}
	
}
