/*
 * DAO that adds nothing to GeneralDao and only forwards the given pool and SQL builder to its
 * constructor.
 */
package com.brabelor.datamig.QDconvertPara.QDindex.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class QDindexDao extends GeneralDao {
	public QDindexDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}

}
