/*
 * Declares no operations of its own beyond those inherited from IServiceBus.
 */
package com.brabelor.datamig.SwitchDict.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface ISwitchDictDataMigService extends IServiceBus {
}
