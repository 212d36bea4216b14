/*
 * Generic DAO with no added behaviour; its SQL comes from the builder passed to the constructor.
 */
package com.brabelor.datamig.dataconvertset.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class DCSFYLXDao extends GeneralDao {

    public DCSFYLXDao(DbPool pool, SQLBuilder sqlBuilder) {
        super(pool, sqlBuilder);
    }

}
