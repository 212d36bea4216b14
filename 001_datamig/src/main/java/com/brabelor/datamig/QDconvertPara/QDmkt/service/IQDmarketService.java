/*
 * Declares no members of its own; the market service type only extends IServiceBus.
 */
package com.brabelor.datamig.QDconvertPara.QDmkt.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IQDmarketService extends IServiceBus{

 


}
