package com.brabelor.framework.api.busoperservice;

import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.service.DataProcServiceFactroy;
import com.brabelor.framework.api.service.ServiceException;

/**
 * Stand-in for the platform's base of business operations: the run monitor (sender) that records
 * are written to under the run's code (execProcCode).
 */
public abstract class BaseOper implements IBaseOper {

	protected ILogger sender = DataProcServiceFactroy.getInstance().createService(ILogger.class);

	protected String execProcCode;

	protected Logger logger = LogManager.getLogger(getClass());

	private String menuId;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public void init(Object... args) throws ServiceException {
	}
}
