package com.brabelor.framework.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Stand-in for the platform's pojo helper: the JavaBeans properties of a pojo, inherited included.
 */
public class PojoUtils {

	public static PropertyDescriptor[] getPropertyDescriptors(Object pojo) {
		try {
			return Introspector.getBeanInfo(pojo.getClass()).getPropertyDescriptors();
		} catch (IntrospectionException ex) {
			throw new IllegalArgumentException(ex.getMessage(), ex);
		}
	}
}
