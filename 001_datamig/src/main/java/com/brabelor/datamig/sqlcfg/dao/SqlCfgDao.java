/*
 * DAO with no methods of its own; it only passes the pool and SQL builder to GeneralDao.
 */
package com.brabelor.datamig.sqlcfg.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

/**
 * <p>Description: SqlCfgDao的数据库业务操作类</p>
 */
public class SqlCfgDao extends GeneralDao
{ 
	public SqlCfgDao(DbPool dbPool,SQLBuilder builder) {
		super(dbPool,builder);
	}
	
}
