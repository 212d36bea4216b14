/*
 * A GeneralDao that only passes its pool and SQL builder to the base class.
 */
package com.brabelor.datamig.datacheck.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class CheckDao extends GeneralDao {
	public CheckDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
		}

	
	
}
