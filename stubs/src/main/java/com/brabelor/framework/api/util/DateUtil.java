package com.brabelor.framework.api.util;

import java.util.Date;

/**
 * Stand-in for the platform's api DateUtil (only toDate is called).
 */
public class DateUtil {

	/** Parses a yyyy-MM-dd date. */
	public static Date toDate(String str) {
		return YssFun.parseDate(str);
	}
}
