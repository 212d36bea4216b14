/*
 * Builds the source service by placing a QDsourceDao, made from the factory's shared pool and a
 * new QDsourceSqlBuilder, into the inherited dao field.
 */
package com.brabelor.datamig.QDconvertPara.QDsource.service.impl;

import com.brabelor.datamig.QDconvertPara.QDsource.dao.QDsourceDao;
import com.brabelor.datamig.QDconvertPara.QDsource.dao.QDsourceSqlBuilder;
import com.brabelor.datamig.QDconvertPara.QDsource.service.IQDsourceService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class QDsourceService extends ServiceBus<QDsourceService>  implements IQDsourceService {

	public QDsourceService() {

		// Assigning super.dao here is what binds this service to the source DAO, sharing the
		// factory's single pool.
		super.dao = new QDsourceDao(DbPoolFactory.getInstance().getPool(), new QDsourceSqlBuilder());
	}

}
