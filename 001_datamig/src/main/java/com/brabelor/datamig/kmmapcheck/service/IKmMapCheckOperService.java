/*
 * Declares no members beyond those inherited from IBaseOper.
 */
package com.brabelor.datamig.kmmapcheck.service;

import com.brabelor.framework.api.busoperservice.IBaseOper;

public interface IKmMapCheckOperService extends IBaseOper {

}
