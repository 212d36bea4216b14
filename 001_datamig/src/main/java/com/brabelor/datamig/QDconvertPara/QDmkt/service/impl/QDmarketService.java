/*
 * Builds the market service by placing a QDmarketDao, made from the factory's shared pool and a
 * new QDmarketSqlBuilder, into the inherited dao field.
 */
package com.brabelor.datamig.QDconvertPara.QDmkt.service.impl;

import com.brabelor.datamig.QDconvertPara.QDmkt.dao.QDmarketDao;
import com.brabelor.datamig.QDconvertPara.QDmkt.dao.QDmarketSqlBuilder;
import com.brabelor.datamig.QDconvertPara.QDmkt.service.IQDmarketService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

public class QDmarketService extends ServiceBus<QDmarketService>  implements IQDmarketService {

	public QDmarketService() {

		// Assigning super.dao here is what binds this service to the market DAO.
		super.dao = new QDmarketDao(DbPoolFactory.getInstance().getPool(), new QDmarketSqlBuilder());
	}

}
