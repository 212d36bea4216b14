/*
 * Service contract adding two operations to IServiceBus: list program templates as a QueryRes, and
 * run a conversion that returns a string.
 */
package com.brabelor.datamig.SfgsTest.service;

import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

public interface ISfgsTestService extends IServiceBus {

	/**
	 * 功能说明：获取所有程序模板
	 *
	 * @return
	 */
	public QueryRes getReportTemplateTreeView();

	/**
	 * 功能说明：iniConvert转换
	 * @return
	 */
    public String iniConvert();
}
