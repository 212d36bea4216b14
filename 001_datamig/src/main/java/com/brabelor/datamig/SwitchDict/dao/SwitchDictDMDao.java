/*
 * Adds no methods to GeneralDao; all data access for dictionary conversion runs through the
 * inherited class with the supplied pool and builder.
 */
package com.brabelor.datamig.SwitchDict.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

/**
 * 
* @类描述: 业务分类设置 - 字典转换 业务实现类
 */
public class SwitchDictDMDao extends GeneralDao {

	public SwitchDictDMDao(DbPool _pool, SQLBuilder _builder) {
		super(_pool, _builder);
	}
}
