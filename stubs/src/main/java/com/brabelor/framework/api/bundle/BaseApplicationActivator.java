package com.brabelor.framework.api.bundle;

import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.api.service.YssServiceFactory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the platform's base of application bundles. On start it reads the bundle's own
 * bundle.properties (appCode, service.&lt;interface&gt;=&lt;class&gt;, pojo.&lt;id&gt;=&lt;class&gt;),
 * registers the services with YssServiceFactory and the pojo ids with the application's context,
 * then calls the bundle's hooks.
 */
public abstract class BaseApplicationActivator implements BundleActivator {

	public void start(BundleContext context) throws Exception {
		Properties props = new Properties();
		InputStream in = getClass().getResourceAsStream("/bundle.properties");
		if (in == null) {
			throw new IllegalStateException("bundle.properties 不存在");
		}
		try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
			props.load(reader);
		}
		ClassLoader loader = getClass().getClassLoader();
		Map<String, String> services = new HashMap<String, String>();
		Map<String, String> pojos = new HashMap<String, String>();
		for (String key : props.stringPropertyNames()) {
			if (key.startsWith("service.")) {
				services.put(key.substring("service.".length()), props.getProperty(key).trim());
			} else if (key.startsWith("pojo.")) {
				pojos.put(key.substring("pojo.".length()), props.getProperty(key).trim());
			}
		}
		String appCode = props.getProperty("appCode");
		AppContext.getInstance().register(appCode, loader, pojos);
		YssServiceFactory.getInstance().register(new YssBundleContext(appCode), loader, services);
		registerManageInterface(context);
		registerBundleOperInterface(context);
	}

	public void stop(BundleContext context) throws Exception {
		doStop(context);
	}

	protected abstract void doStop(BundleContext context);

	protected abstract void registerManageInterface(BundleContext context);

	protected abstract void registerBundleOperInterface(BundleContext context);
}
