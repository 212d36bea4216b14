package com.brabelor.framework.api.context;

import com.brabelor.mvc.pojo.sysinit.HeadKey;
import com.brabelor.mvc.pojo.sysinit.ListHeadDtl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's context of the application it hosts: the pojo ids the bundle
 * registered. The platform configures no list heads for the application's menus, so each list head
 * is empty.
 */
public class AppContext implements Context {

	private static final AppContext instance = new AppContext();

	private String appCode;

	private final Map<String, String> pojoClasses = new HashMap<String, String>();

	private ClassLoader classLoader;

	public static AppContext getInstance() {
		return instance;
	}

	public String getAppCode() {
		return appCode;
	}

	/** Called when the application's bundle starts. */
	public synchronized void register(String appCode, ClassLoader classLoader, Map<String, String> pojos) {
		this.appCode = appCode;
		this.classLoader = classLoader;
		pojoClasses.clear();
		pojoClasses.putAll(pojos);
	}

	public ListHeadDtl getListHeadMap(String menuId) {
		ListHeadDtl head = new ListHeadDtl();
		head.setHeadKeyList(new ArrayList<HeadKey>());
		return head;
	}

	/** The pojo class of an id, or null when the bundle registered none. */
	public synchronized Class<?> getPojoMapClass(String pojoId) {
		String name = pojoClasses.get(pojoId);
		try {
			return name == null ? null : Class.forName(name, true, classLoader);
		} catch (ClassNotFoundException ex) {
			return null;
		}
	}
}
