/*
 * Service interface for the data convert set that adds no methods to IServiceBus.
 */
package com.brabelor.datamig.dataconvertset.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IDataConvertSetService extends IServiceBus {

}
