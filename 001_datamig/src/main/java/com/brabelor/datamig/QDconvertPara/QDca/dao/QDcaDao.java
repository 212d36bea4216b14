/*
 * Adds no behaviour of its own: everything comes from GeneralDao, configured with the pool and SQL
 * builder passed in.
 */
package com.brabelor.datamig.QDconvertPara.QDca.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class QDcaDao extends GeneralDao {
	public QDcaDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}
}
