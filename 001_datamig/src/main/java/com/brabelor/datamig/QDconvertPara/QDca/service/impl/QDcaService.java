/*
 * Service whose only work here is to give its inherited dao field a QDcaDao when the service is
 * constructed.
 */
package com.brabelor.datamig.QDconvertPara.QDca.service.impl;

import com.brabelor.datamig.QDconvertPara.QDca.dao.QDcaDao;
import com.brabelor.datamig.QDconvertPara.QDca.dao.QDcaSqlBuilder;
import com.brabelor.datamig.QDconvertPara.QDca.service.IQDcaService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class QDcaService extends ServiceBus<QDcaService> implements IQDcaService {


    public QDcaService() {
        // The DAO gets the pool from DbPoolFactory.getInstance().getPool() and a fresh
        // QDcaSqlBuilder, so each service instance holds its own builder.
        dao = new QDcaDao(DbPoolFactory.getInstance().getPool(), new QDcaSqlBuilder());
    }

}
