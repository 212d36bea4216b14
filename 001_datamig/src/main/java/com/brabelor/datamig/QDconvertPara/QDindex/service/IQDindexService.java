/*
 * Marker interface that extends IServiceBus with no methods of its own; QDindexService implements
 * it.
 */
package com.brabelor.datamig.QDconvertPara.QDindex.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IQDindexService extends IServiceBus {
}
