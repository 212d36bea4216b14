/*
 * Joins the service-bus, business and operation contracts into the single type that the conversion
 * service implements.
 */
package com.brabelor.datamig.dataconvert.service;

import com.brabelor.framework.api.busoperservice.IBaseOper;
import com.brabelor.framework.api.busoperservice.IBusiness;
import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IDataConvertService extends  IServiceBus,IBusiness,IBaseOper{
	
}
