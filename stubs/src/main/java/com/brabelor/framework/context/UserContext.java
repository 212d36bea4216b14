package com.brabelor.framework.context;

import com.brabelor.framework.stub.Settings;

/**
 * Stand-in for the platform's session context: the user the jobs run as (setting user.code).
 */
public class UserContext {

	public String getUserCode() {
		return Settings.get("user.code", "admin");
	}
}
