package com.brabelor.framework.api.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the platform's YssFun: date and number helpers; dates as yyyy-MM-dd.
 */
public class YssFun {

	/** Parses a yyyy-MM-dd date; text after the date (a time) is ignored. */
	public static Date parseDate(String str) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		df.setLenient(false);
		try {
			return df.parse(str);
		} catch (ParseException | NullPointerException ex) {
			throw new IllegalArgumentException("日期格式错误：" + str, ex);
		}
	}

	public static Date toDate(String str) {
		return parseDate(str);
	}

	public static java.sql.Date toSqlDate(String str) {
		return str == null ? null : new java.sql.Date(parseDate(str).getTime());
	}

	public static java.sql.Date toSqlDate(Date date) {
		return date == null ? null : new java.sql.Date(date.getTime());
	}

	/** yyyy-MM-dd; a null date gives "". */
	public static String formatDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static Date addDay(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	/** Whole calendar days from one date to the other (to - from). */
	public static int dateDiff(Date from, Date to) {
		return (int) ChronoUnit.DAYS.between(localDate(from), localDate(to));
	}

	private static LocalDate localDate(Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public static BigDecimal toDecimal(String str) {
		return new BigDecimal(str.trim());
	}

	public static String formatNumber(double num, String pattern) {
		return new DecimalFormat(pattern).format(num);
	}
}
