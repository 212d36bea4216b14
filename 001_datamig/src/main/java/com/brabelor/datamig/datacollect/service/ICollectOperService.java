/*
 * Gives the collect operation service its own type without adding members to IBaseOper.
 */
package com.brabelor.datamig.datacollect.service;

import com.brabelor.framework.api.busoperservice.IBaseOper;

public interface ICollectOperService extends IBaseOper {

}
