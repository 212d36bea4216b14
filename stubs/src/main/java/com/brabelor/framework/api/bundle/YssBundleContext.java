package com.brabelor.framework.api.bundle;

import org.osgi.framework.BundleContext;

/**
 * Stand-in for the platform's context of an application bundle: its application code and the OSGi
 * context it was started with.
 */
public class YssBundleContext {

	private final String appCode;
	private final BundleContext bundleContext;

	public YssBundleContext(String appCode, BundleContext bundleContext) {
		this.appCode = appCode;
		this.bundleContext = bundleContext;
	}

	public String getAppCode() {
		return appCode;
	}

	public BundleContext getBundleContext() {
		return bundleContext;
	}
}
