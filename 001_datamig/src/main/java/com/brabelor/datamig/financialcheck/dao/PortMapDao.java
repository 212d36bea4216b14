/*
 * Builds a DAO on the given DbPool and SQLBuilder through GeneralDao; the class adds no queries
 * beyond what GeneralDao supplies.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

public class PortMapDao extends GeneralDao {

    public PortMapDao(DbPool dbPool, SQLBuilder dbNameResolver) {
        super(dbPool, dbNameResolver);
    }
}
