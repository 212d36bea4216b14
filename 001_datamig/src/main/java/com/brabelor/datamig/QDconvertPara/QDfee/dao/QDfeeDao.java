/*
 * DAO that adds nothing to GeneralDao and only forwards the given pool and SQL builder to its
 * constructor.
 */
package com.brabelor.datamig.QDconvertPara.QDfee.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class QDfeeDao extends GeneralDao {
	public QDfeeDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}

}
