/*
 * Dictionary conversion service with no operations of its own; construction builds a
 * SwitchDictDMDao over the pooled connection source and a new SQL builder, then stores it both in
 * its own field and in the inherited dao.
 */
package com.brabelor.datamig.SwitchDict.service.imp;

import com.brabelor.datamig.SwitchDict.dao.SwitchDictDMDao;
import com.brabelor.datamig.SwitchDict.dao.SwitchDictDMSqlBuilder;
import com.brabelor.datamig.SwitchDict.service.ISwitchDictDataMigService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.db.DbPoolFactory;

/**
 * 
* @类描述: 业务分类设置 - 字典转换 service实现类
 */
public class SwitchDictDataMigService extends ServiceBus<SwitchDictDataMigService> implements ISwitchDictDataMigService {
	
	private SwitchDictDMDao serviceDao = null;

	public SwitchDictDataMigService() throws Exception {
		this.serviceDao = new SwitchDictDMDao(DbPoolFactory.getInstance().getPool(), new SwitchDictDMSqlBuilder());
		this.dao = this.serviceDao;
	}

}
