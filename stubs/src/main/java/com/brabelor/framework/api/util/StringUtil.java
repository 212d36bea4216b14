package com.brabelor.framework.api.util;

/**
 * Stand-in for the platform's string helpers.
 */
public class StringUtil {

	public static boolean IsNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean IsNullOrEmptyT(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static void clearStringBuffer(StringBuffer buf) {
		buf.setLength(0);
	}

	/** Removes a trailing mark from the buffer itself. */
	public static void delLastSplitMark(StringBuffer buf, String mark) {
		if (buf.length() >= mark.length() && buf.substring(buf.length() - mark.length()).equals(mark)) {
			buf.setLength(buf.length() - mark.length());
		}
	}
}
