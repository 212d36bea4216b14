package com.brabelor.framework.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

/**
 * Part of the platform stand-in: Oracle functions that H2 lacks, registered as H2 aliases.
 */
public class OracleFunctions {

	/** Text (H2 gives a number as its text too, which a JAVA_OBJECT parameter would not take). */
	public static BigDecimal toNumber(String value) {
		if (value == null) {
			return null;
		}
		String text = value.trim();
		return text.isEmpty() ? null : new BigDecimal(text);
	}

	/**
	 * Unlike Oracle's MONTHS_BETWEEN, this ignores the time of day, and for two month-end dates
	 * can give a fraction where Oracle gives whole months.
	 */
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

	/**
	 * The new system's GETDAY_HDAY: the date moved by offset days, counting only working days when the
	 * offset type is "W". The stand-in has no holiday calendar of its own (the code, e.g. "CN", names
	 * one), so its working days are Monday to Friday.
	 */
	public static java.sql.Date getdayHday(String holidaysCode, java.sql.Date date, int offset, String offsetType) {
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int step = offset < 0 ? -1 : 1;
		for (int left = Math.abs(offset); left > 0;) {
			cal.add(Calendar.DAY_OF_MONTH, step);
			int day = cal.get(Calendar.DAY_OF_WEEK);
			if (!"W".equals(offsetType) || day != Calendar.SATURDAY && day != Calendar.SUNDAY) {
				left--;
			}
		}
		return new java.sql.Date(cal.getTimeInMillis());
	}

	/**
	 * The database function F_GETPARENTKMBYFACCTCODE(old subject code, fund code) of the financial
	 * check: the new subject that the subject map (md_km_map) gives the old subject of that fund, or
	 * null when it has none.
	 */
	public static String getParentKmByFacctcode(Connection conn, String facctcode, String fjjdm) throws SQLException {
		try (PreparedStatement pstmt = conn.prepareStatement(
				"SELECT MAX(C_KM_CODE) FROM MD_KM_MAP WHERE TRIM(FACCTCODE) = ? AND TRIM(FJJDM) = ?")) {
			pstmt.setString(1, facctcode);
			pstmt.setString(2, fjjdm);
			try (ResultSet rs = pstmt.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}
}
