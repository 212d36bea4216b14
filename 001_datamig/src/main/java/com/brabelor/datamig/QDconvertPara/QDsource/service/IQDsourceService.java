/*
 * Declares no members of its own; the source service type only extends IServiceBus.
 */
package com.brabelor.datamig.QDconvertPara.QDsource.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IQDsourceService extends IServiceBus{

 


}
