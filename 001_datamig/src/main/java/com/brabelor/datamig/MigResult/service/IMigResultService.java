/*
 * Service contract for migration results that adds nothing beyond IServiceBus.
 */
package com.brabelor.datamig.MigResult.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface IMigResultService extends IServiceBus {

}
