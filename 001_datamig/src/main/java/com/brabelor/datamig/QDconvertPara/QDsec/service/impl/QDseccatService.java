/*
 * Builds the security category service by placing a QDseccatDao, made from the factory's shared
 * pool and a new QDseccatSqlBuilder, into the inherited dao field.
 */
package com.brabelor.datamig.QDconvertPara.QDsec.service.impl;

import com.brabelor.datamig.QDconvertPara.QDsec.dao.QDseccatDao;
import com.brabelor.datamig.QDconvertPara.QDsec.dao.QDseccatSqlBuilder;
import com.brabelor.datamig.QDconvertPara.QDsec.service.IQDseccatService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class QDseccatService extends ServiceBus<QDseccatService>  implements IQDseccatService {

	public QDseccatService() {

		// Assigning super.dao here is what binds this service to the security category DAO.
		super.dao = new QDseccatDao(DbPoolFactory.getInstance().getPool(), new QDseccatSqlBuilder());
	}

}
