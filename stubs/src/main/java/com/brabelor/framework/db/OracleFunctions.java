package com.brabelor.framework.db;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Part of the platform stand-in: Oracle functions that H2 lacks, registered as H2 aliases.
 */
public class OracleFunctions {

	public static BigDecimal toNumber(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		String text = value.toString().trim();
		return text.isEmpty() ? null : new BigDecimal(text);
	}

	public static BigDecimal monthsBetween(Date d1, Date d2) {
		if (d1 == null || d2 == null) {
			return null;
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);
		int months = (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
		int days = c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
		return new BigDecimal(months).add(new BigDecimal(days).divide(new BigDecimal(31), 10, BigDecimal.ROUND_HALF_UP));
	}
}
