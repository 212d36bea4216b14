package com.brabelor.framework.api.context;

import com.brabelor.framework.api.service.ServiceException;

/**
 * Stand-in for the platform's context factory: the context of the hosted application by its code.
 */
public class YssContextFactory {

	private static final YssContextFactory instance = new YssContextFactory();

	public static YssContextFactory getInstance() {
		return instance;
	}

	public Context getAppContext(String appCode) {
		AppContext context = AppContext.getInstance();
		if (appCode == null || !appCode.equals(context.getAppCode())) {
			throw new ServiceException(new IllegalArgumentException("应用未启动：" + appCode));
		}
		return context;
	}
}
