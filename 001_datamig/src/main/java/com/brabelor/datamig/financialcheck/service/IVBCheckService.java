/*
 * Types the check service as a base operation, adding no members.
 */
package com.brabelor.datamig.financialcheck.service;

import com.brabelor.framework.api.busoperservice.IBaseOper;

public interface IVBCheckService  extends IBaseOper {

}
