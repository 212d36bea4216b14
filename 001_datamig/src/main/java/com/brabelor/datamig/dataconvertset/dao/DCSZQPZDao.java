/*
 * Generic DAO with no added behaviour; its queries depend entirely on the pool and builder given
 * to the constructor.
 */
package com.brabelor.datamig.dataconvertset.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class DCSZQPZDao extends GeneralDao {

    public DCSZQPZDao(DbPool pool, SQLBuilder sqlBuilder) {
        super(pool, sqlBuilder);
    }

}
