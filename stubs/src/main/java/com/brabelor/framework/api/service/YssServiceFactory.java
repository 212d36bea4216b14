package com.brabelor.framework.api.service;

import com.brabelor.framework.api.bundle.YssBundleContext;
import com.brabelor.framework.api.dataservice.FunDataService;
import com.brabelor.framework.api.dataservice.IFunDataService;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.platform.support.dataservice.service.DbLinkDataService;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform's service factory: each call creates a new instance of the class
 * registered for an interface (the platform's own services, and those the application's bundle
 * registers when it starts).
 */
public class YssServiceFactory {

	private static final YssServiceFactory instance = new YssServiceFactory();

	private final Map<String, String> services = new LinkedHashMap<String, String>();

	private ClassLoader classLoader = YssServiceFactory.class.getClassLoader();

	private YssBundleContext bundleContext;

	private YssServiceFactory() {
		services.put(IDbLinkDataService.class.getName(), DbLinkDataService.class.getName());
		services.put(IFunDataService.class.getName(), FunDataService.class.getName());
	}

	public static YssServiceFactory getInstance() {
		return instance;
	}

	/** Called when an application's bundle starts: its services, interface name to class name. */
	public synchronized void register(YssBundleContext bundleContext, ClassLoader classLoader, Map<String, String> bundleServices) {
		this.bundleContext = bundleContext;
		this.classLoader = classLoader;
		services.putAll(bundleServices);
	}

	/** The interface registered under a full or simple name, or null. */
	public synchronized Class<?> getServiceInterface(String name) throws ClassNotFoundException {
		for (String iface : services.keySet()) {
			if (iface.equals(name) || iface.endsWith("." + name)) {
				return Class.forName(iface, true, classLoader);
			}
		}
		return null;
	}

	public synchronized <T> T createService(Class<T> iface) {
		String impl = services.get(iface.getName());
		if (impl == null) {
			throw new ServiceException(new IllegalArgumentException("服务未注册：" + iface.getName()));
		}
		try {
			Object service = Class.forName(impl, true, classLoader).newInstance();
			if (service instanceof ServiceBus) {
				((ServiceBus<?>) service).setBundleContext(bundleContext);
			}
			return iface.cast(service);
		} catch (ServiceException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ServiceException(ex);
		}
	}
}
