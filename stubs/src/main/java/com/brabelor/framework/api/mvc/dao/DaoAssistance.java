package com.brabelor.framework.api.mvc.dao;

import java.beans.PropertyDescriptor;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.util.Date;

/**
 * Stand-in for the platform's DAO helper: which properties a row fills, and the conversion of a
 * JDBC value to a property's type.
 */
public class DaoAssistance {

	public static boolean isSetValue(PropertyDescriptor prop) {
		Class<?> type = prop.getPropertyType();
		return prop.getWriteMethod() != null && !"class".equals(prop.getName()) && type != null
				&& (type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
						|| Date.class.isAssignableFrom(type) || type == Boolean.class);
	}

	public static Object resultSetValueConvert(Object value, PropertyDescriptor prop) throws Exception {
		Class<?> type = prop.getPropertyType();
		if (value == null || type.isInstance(value)) {
			return value;
		}
		if (value instanceof Clob) {
			StringBuilder buf = new StringBuilder();
			try (Reader reader = ((Clob) value).getCharacterStream()) {
				char[] chars = new char[4096];
				for (int n; (n = reader.read(chars)) > 0;) {
					buf.append(chars, 0, n);
				}
			}
			value = buf.toString();
			if (type == String.class) {
				return value;
			}
		}
		if (type == String.class) {
			return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
		}
		if (type == int.class || type == Integer.class) {
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
		}
		if (type == long.class || type == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
		}
		if (type == double.class || type == Double.class) {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
		}
		if (type == BigDecimal.class) {
			return new BigDecimal(value.toString().trim());
		}
		if (Date.class.isAssignableFrom(type) && value instanceof Date) {
			return new Date(((Date) value).getTime());
		}
		return value;
	}
}
