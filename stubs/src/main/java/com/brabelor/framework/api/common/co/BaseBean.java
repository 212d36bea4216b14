package com.brabelor.framework.api.common.co;

import java.io.Serializable;

/**
 * Stand-in for the platform's root of every bean.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
