/*
 * Declares no methods of its own; the whole service contract comes from IServiceBus.
 */
package com.brabelor.datamig.SecuritiesMark.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface ISecuritiesMarkService extends IServiceBus
{

}
