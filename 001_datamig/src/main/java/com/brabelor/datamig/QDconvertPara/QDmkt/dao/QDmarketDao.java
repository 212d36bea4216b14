/*
 * DAO that adds nothing to GeneralDao and only forwards the given pool and SQL builder to its
 * constructor.
 */
package com.brabelor.datamig.QDconvertPara.QDmkt.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class QDmarketDao extends GeneralDao {
	public QDmarketDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}

}
