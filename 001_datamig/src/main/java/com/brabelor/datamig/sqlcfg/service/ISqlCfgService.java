package com.brabelor.datamig.sqlcfg.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

/**
 * <p>Description: SqlCfg的逻辑处理类接口</p>
 */
public interface ISqlCfgService extends IServiceBus 
{
	
}
