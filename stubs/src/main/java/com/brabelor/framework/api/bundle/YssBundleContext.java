package com.brabelor.framework.api.bundle;

/**
 * Stand-in for the platform's context of an application bundle: its application code.
 */
public class YssBundleContext {

	private final String appCode;

	public YssBundleContext(String appCode) {
		this.appCode = appCode;
	}

	public String getAppCode() {
		return appCode;
	}
}
