package com.brabelor.framework.api.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the platform's decimal helpers; a null amount counts as zero.
 */
public class YssD {

	private static BigDecimal nz(BigDecimal d) {
		return d == null ? BigDecimal.ZERO : d;
	}

	public static BigDecimal addD(BigDecimal a, BigDecimal b) {
		return nz(a).add(nz(b));
	}

	public static BigDecimal subD(BigDecimal a, BigDecimal b) {
		return nz(a).subtract(nz(b));
	}

	public static BigDecimal roundD(BigDecimal d, int scale) {
		return nz(d).setScale(scale, RoundingMode.HALF_UP);
	}

	public static double round(double d, int scale) {
		return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	public static double sub(double a, double b) {
		return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
	}

	public static int compare(double a, double b) {
		return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b));
	}
}
