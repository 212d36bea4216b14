/*
 * Service contract for the voucher type switch that adds no methods beyond IServiceBus.
 */
package com.brabelor.datamig.VchTypeSwitch.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IVchTypeSwitchService extends IServiceBus {


	
}
