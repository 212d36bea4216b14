/*
 * Marker interface that extends IServiceBus with no methods of its own; QDcaService implements it.
 */
package com.brabelor.datamig.QDconvertPara.QDca.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IQDcaService extends IServiceBus {
}
