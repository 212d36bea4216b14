/*
 * Empty subclass of AuditableParamPojo that adds no fields to what the parent carries.
 */
package com.brabelor.datamig.dataconvertset.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

public class DataConvertSet extends AuditableParamPojo {

}
