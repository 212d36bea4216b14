package com.brabelor.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the platform's framework DateUtil. getNow() uses the run-log form yyyyMMdd HH:mm:ss, the
 * one that callers also pass to getNow(String) for the same fields.
 */
public class DateUtil {

	/** Parses yyyy-MM-dd or yyyyMMdd, each with or without HH:mm:ss. */
	public static Date toDate(String str) {
		String pattern = str != null && str.indexOf('-') > 0 ? "yyyy-MM-dd" : "yyyyMMdd";
		if (str != null && str.trim().length() > pattern.length()) {
			pattern += " HH:mm:ss";
		}
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		df.setLenient(false);
		try {
			return df.parse(str.trim());
		} catch (ParseException | NullPointerException ex) {
			throw new IllegalArgumentException("日期格式错误：" + str, ex);
		}
	}

	public static String getNow() {
		return getNow("yyyyMMdd HH:mm:ss");
	}

	public static String getNow(String format) {
		return dateToString(new Date(), format);
	}

	/** A null date gives "". */
	public static String dateToString(Date date, String format) {
		return date == null ? "" : new SimpleDateFormat(format).format(date);
	}

	public static Date nextMonth(Date date, int months) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}

	public static Date getLastNatureDayOnMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	public static int getYear(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/** Year of the second date less year of the first. */
	public static int yearDiff(String from, String to) {
		return getYear(toDate(to)) - getYear(toDate(from));
	}
}
