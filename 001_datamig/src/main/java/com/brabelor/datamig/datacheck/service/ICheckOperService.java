/*
 * Marker interface that adds no methods to IBaseOper; CheckOperService implements it.
 */
package com.brabelor.datamig.datacheck.service;

import com.brabelor.framework.api.busoperservice.IBaseOper;

public interface ICheckOperService extends IBaseOper {
}
