/*
 * Contract for running a MigResult's SQL and getting back a text description of the outcome.
 */
package com.brabelor.datamig.sqlexe.service;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.framework.api.mvc.biz.IServiceBus;

public interface ISqlExeService extends IServiceBus
{

    public String sqlExecute(MigResult migResult);

}
