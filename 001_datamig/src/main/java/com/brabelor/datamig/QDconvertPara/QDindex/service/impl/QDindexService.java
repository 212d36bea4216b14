/*
 * Service whose only work here is to give its inherited dao field a QDindexDao when the service is
 * constructed.
 */
package com.brabelor.datamig.QDconvertPara.QDindex.service.impl;

import com.brabelor.datamig.QDconvertPara.QDindex.dao.QDindexDao;
import com.brabelor.datamig.QDconvertPara.QDindex.dao.QDindexSqlBuilder;
import com.brabelor.datamig.QDconvertPara.QDindex.service.IQDindexService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class QDindexService extends ServiceBus<QDindexService> implements IQDindexService {


    public QDindexService() {
        // The pool comes from DbPoolFactory.getInstance().getPool(), and every service instance
        // builds its own new QDindexSqlBuilder for the DAO.
        dao = new QDindexDao(DbPoolFactory.getInstance().getPool(), new QDindexSqlBuilder());
    }

}
