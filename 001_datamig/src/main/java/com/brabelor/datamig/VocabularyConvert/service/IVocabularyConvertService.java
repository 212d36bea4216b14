/*
 * Lists the convertible items and runs one conversion by code and source.
 */
package com.brabelor.datamig.VocabularyConvert.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

public interface IVocabularyConvertService extends IServiceBus {
	QueryRes querySources();
	String  iniConvert(String code,String src);
}
