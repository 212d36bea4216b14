/*
 * Implements the template service by delegating to one SfgsTestDao created at construction.
 * Template lookup wraps the DAO's list in a QueryRes and turns failures into ServiceException,
 * while the conversion returns the DAO's string as is.
 */
package com.brabelor.datamig.SfgsTest.service.imp;

import com.brabelor.datamig.SfgsTest.dao.SfgsTestDao;
import com.brabelor.datamig.SfgsTest.dao.SfgsTestSqlBuilder;
import com.brabelor.datamig.SfgsTest.service.ISfgsTestService;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.exception.YssRuntimeException;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.db.DbPoolFactory;

import java.util.List;

public class SfgsTestService extends ServiceBus<SfgsTestService> implements ISfgsTestService {

	private SfgsTestDao serviceDao = null;

	public SfgsTestService() throws Exception {
		this.serviceDao = new SfgsTestDao(DbPoolFactory.getInstance().getPool(), new SfgsTestSqlBuilder());
		// The inherited dao field is given the same DAO instance as serviceDao, so both use one
		// connection pool and SQL builder.
		this.dao = this.serviceDao;
	}

	/**
	 * 功能说明：获取程序模板
	 * 
	 * @return
	 */
	@Override
	public QueryRes getReportTemplateTreeView() {
		QueryRes queryRes = new QueryRes();
		try {

			List<BasePojo> dataList = serviceDao.getReportTemplateTreeView();
			this.fillResultObject(queryRes, dataList, 0, null, "SfgsTest");

			return queryRes;
		} catch (Exception ex) {
			// YssRuntimeException instances are rethrown without logging; every other exception
			// has its message logged and is wrapped in a new ServiceException.
			if (ex instanceof YssRuntimeException) {
				throw (ServiceException) ex;
			} else {
				logger.log(ex.getMessage());
				throw new ServiceException(ex);
			}
		}
	}

	/**
	 * 功能：iniTree数据转换
	 * @return
	 */
	@Override
	public String iniConvert(){
		// There is no try block here, so any exception from the DAO reaches the caller unwrapped.
		String resultCount = serviceDao.insertByTableName();
		return resultCount;
	}
}
