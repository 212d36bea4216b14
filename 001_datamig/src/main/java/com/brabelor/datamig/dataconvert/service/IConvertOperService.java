/*
 * Marker type for conversion operations that adds no members to IBaseOper.
 */
package com.brabelor.datamig.dataconvert.service;

import com.brabelor.framework.api.busoperservice.IBaseOper;

public interface IConvertOperService extends IBaseOper {

}
