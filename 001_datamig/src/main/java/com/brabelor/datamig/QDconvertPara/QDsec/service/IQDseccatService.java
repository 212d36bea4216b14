/*
 * Declares no members of its own; the security category service type only extends IServiceBus.
 */
package com.brabelor.datamig.QDconvertPara.QDsec.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IQDseccatService extends IServiceBus{

 


}
