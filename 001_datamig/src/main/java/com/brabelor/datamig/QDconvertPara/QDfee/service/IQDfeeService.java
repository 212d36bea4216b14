/*
 * Marker interface that extends IServiceBus with no methods of its own; QDfeeService implements
 * it.
 */
package com.brabelor.datamig.QDconvertPara.QDfee.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IQDfeeService extends IServiceBus {
}
