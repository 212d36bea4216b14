/*
 * Adds nothing to GeneralDao: the constructor hands the pool and SQL builder straight to the
 * parent.
 */
package com.brabelor.datamig.dataconvertset.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class DataConvertSetDao extends GeneralDao {

	public DataConvertSetDao(DbPool poolService, SQLBuilder sqlBuilder) {
		super(poolService, sqlBuilder);
	}
}
