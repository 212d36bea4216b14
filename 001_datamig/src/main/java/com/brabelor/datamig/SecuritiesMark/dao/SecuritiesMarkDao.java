/*
 * Binds a GeneralDao to the given pool and SQL builder and adds no behavior, so all queries come
 * from GeneralDao and the builder.
 */
package com.brabelor.datamig.SecuritiesMark.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class SecuritiesMarkDao extends GeneralDao {

    public SecuritiesMarkDao(DbPool p_datamigDbPool, SQLBuilder p_sqlBuilder) {
        super(p_datamigDbPool,p_sqlBuilder);
	}
}
