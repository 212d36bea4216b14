/*
 * Binds a GeneralDao to the given pool and SQL builder and adds no behavior, so all queries come
 * from GeneralDao and the builder.
 */
package com.brabelor.datamig.QDconvertPara.QDsource.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class QDsourceDao extends GeneralDao {

	
	public QDsourceDao(DbPool p_QDmktDbPool, SQLBuilder p_sqlBuilder) {
      super(p_QDmktDbPool, p_sqlBuilder);
	}

	}
