package com.brabelor.mvc.pojo;

import com.brabelor.framework.api.bundle.YssBundleContext;
import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.api.context.YssContextFactory;
import com.brabelor.framework.api.service.ServiceException;

/**
 * Stand-in for the platform's pojo loader: the class a request's "dataClass" id names, among the
 * pojos the application's bundle registered.
 */
public class PojoLoader {

	public static Class<?> getPojoClassById(String pojoId, YssBundleContext bundleContext) {
		Class<?> clazz = (bundleContext == null ? AppContext.getInstance()
				: YssContextFactory.getInstance().getAppContext(bundleContext.getAppCode())).getPojoMapClass(pojoId);
		if (clazz == null) {
			throw new ServiceException(new IllegalArgumentException("未注册的数据类：" + pojoId));
		}
		return clazz;
	}
}
