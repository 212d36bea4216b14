/*
 * Dispatches a data-collection operation by the OPER value to the matching processer: table
 * initialisation, data migration or table deletion. Each processer receives the inherited sender
 * and the execProcCode read from C_OPER_CODE, and writes its own log records. Failures are logged
 * and rethrown, with non-ServiceException errors wrapped in RuntimeException.
 */
package com.brabelor.datamig.datacollect.service.imp;

import com.brabelor.datamig.datacollect.admin.DataMigProcesser;
import com.brabelor.datamig.datacollect.admin.DeleteTableProcesser;
import com.brabelor.datamig.datacollect.admin.TableInitProcesser;
import com.brabelor.datamig.datacollect.service.ICollectOperService;
import com.brabelor.framework.api.busoperservice.BaseOper;
import com.brabelor.framework.api.service.ServiceException;

import java.util.HashMap;

public class CollectOperService extends BaseOper implements ICollectOperService {

	public void init(Object... args) throws ServiceException {
	}

	/**
	 * The menu id is fixed at "SJCJ"; setMenuId leaves it unchanged.
	 */
	public String getMenuId() {
		return "SJCJ";
	}

	public void setMenuId(String menuId) {
	}

	@Override
	public String doBusOper(HashMap<String, Object> hmData) throws ServiceException {
		String result = "";
		try {
			// 流水代码
			execProcCode = (String) hmData.get("C_OPER_CODE");
			// A missing OPER key throws NullPointerException here, which is caught below, logged
			// and rethrown.
			if(hmData.get("OPER").equals("TableInit")){
				TableInitProcesser tableInit = new TableInitProcesser(sender, execProcCode);
				tableInit.run(hmData);
			} else if(hmData.get("OPER").equals("DataMig")){
				DataMigProcesser dataMig = new DataMigProcesser(sender, execProcCode);
				dataMig.run(hmData);
			} else if(hmData.get("OPER").equals("deleteTable")){
				DeleteTableProcesser deleteTable = new DeleteTableProcesser(sender, execProcCode);
				deleteTable.run(hmData);
			}
		} catch (Exception e) {
			logger.log(e.getMessage(), e);
			// ServiceException passes through as is; other checked exceptions must be wrapped
			// because the method declares only ServiceException.
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			}
			throw new RuntimeException(e.getMessage(), e);
		}
		// The result is always the empty string; an OPER value matching none of the three names
		// runs nothing and returns it too.
		return result;
	}

}
