/*
 * Declares the data-collection service: showing collected info by date, listing and deleting
 * intermediate tables, checking collected data, resolving a database connection and finding
 * portfolios for a source table. It combines IServiceBus, IBusiness and IBaseOper.
 */
package com.brabelor.datamig.datacollect.service;

import com.brabelor.datamig.datacollect.pojo.DataCollect;
import com.brabelor.framework.api.busoperservice.IBaseOper;
import com.brabelor.framework.api.busoperservice.IBusiness;
import com.brabelor.framework.api.mvc.biz.IServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.List;

/**
 * 大集中
 */
public interface IDataCollectService extends IServiceBus, IBusiness, IBaseOper {
	public QueryRes showInfoData(String infoDate, String dBegin);

	public List<String> findTableNames(String srcTable, String dateCol, String portCol, String dbCode, String dBegin, String dEnd, String port, String migType) throws Exception;

	/**
	 * Unlike its neighbours it declares no checked exception, so implementations must handle
	 * checked failures internally and report through the returned string.
	 */
	public String deleteMdTable(String cfg_table, String dbCode, String srcTableName, String dateCol, String portCol, String dBegin, String dEnd, String port, String name);

	/**
	 * Checks a batch of DataCollect entries and returns the findings as a QueryRes.
	 */
	public QueryRes getCheckDataReslut(List<DataCollect> dataCollects, String mdCode, String oc, String dbCode) throws Exception;

	public String getDbConnection(String migType) throws Exception;

	public List<String> getPortBySrc(String srcTable) throws Exception;
}
