package com.brabelor.framework.api.service;

import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.busoperservice.RunMonitor;

/**
 * Stand-in for the platform's factory of data-processing services: the run monitor.
 */
public class DataProcServiceFactroy {

	private static final DataProcServiceFactroy instance = new DataProcServiceFactroy();

	public static DataProcServiceFactroy getInstance() {
		return instance;
	}

	public <T> T createService(Class<T> iface) {
		if (iface == ILogger.class) {
			return iface.cast(RunMonitor.getInstance());
		}
		throw new ServiceException(new IllegalArgumentException("服务未注册：" + iface.getName()));
	}
}
