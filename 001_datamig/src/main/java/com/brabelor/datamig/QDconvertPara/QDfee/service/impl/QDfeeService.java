/*
 * Service whose only work here is to give its inherited dao field a QDfeeDao when the service is
 * constructed.
 */
package com.brabelor.datamig.QDconvertPara.QDfee.service.impl;

import com.brabelor.datamig.QDconvertPara.QDfee.dao.QDfeeDao;
import com.brabelor.datamig.QDconvertPara.QDfee.dao.QDfeeSqlBuilder;
import com.brabelor.datamig.QDconvertPara.QDfee.service.IQDfeeService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class QDfeeService extends ServiceBus<QDfeeService> implements IQDfeeService {


    public QDfeeService() {
        // The pool comes from DbPoolFactory.getInstance().getPool(), and a new QDfeeSqlBuilder is
        // created for each service instance.
        dao = new QDfeeDao(DbPoolFactory.getInstance().getPool(), new QDfeeSqlBuilder());
    }

}
