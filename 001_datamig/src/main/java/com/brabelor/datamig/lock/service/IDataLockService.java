/*
 * Service contract that builds and stores data-lock records from a map of request parameters.
 */
package com.brabelor.datamig.lock.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.HashMap;

public interface IDataLockService extends IServiceBus {
    public QueryRes executeLock(HashMap<String, String> paraDict );
}
