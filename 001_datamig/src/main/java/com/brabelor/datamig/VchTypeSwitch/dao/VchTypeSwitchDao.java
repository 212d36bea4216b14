/*
 * Voucher type conversion DAO that adds no methods; all data access is inherited from GeneralDao,
 * using the supplied pool and builder.
 */
package com.brabelor.datamig.VchTypeSwitch.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

/**
 * 
* @类描述: 凭证类型配置 - 凭证类型转换 业务实现类
 */
public class VchTypeSwitchDao extends GeneralDao {

	public VchTypeSwitchDao(DbPool _pool, SQLBuilder _builder) {
		super(_pool, _builder);
	}
	
}
