package com.brabelor.framework.api.service;

import com.brabelor.framework.api.dataservice.FunDataService;
import com.brabelor.framework.api.dataservice.IFunDataService;

/**
 * Stand-in for the platform's factory of its remote services: the function service.
 */
public class HttpServiceFactory {

	private static final HttpServiceFactory instance = new HttpServiceFactory();

	public static HttpServiceFactory getInstance() {
		return instance;
	}

	public <T> T createService(Class<T> iface) {
		if (iface == IFunDataService.class) {
			return iface.cast(new FunDataService());
		}
		throw new ServiceException(new IllegalArgumentException("服务未注册：" + iface.getName()));
	}
}
