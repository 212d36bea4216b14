package com.brabelor.framework.api.mvc.dao.sql;

import java.util.List;

/**
 * Stand-in for the platform's SQL helper.
 */
public class SqlUtil {

	/** Condition key of the list screen's search type; it takes no placeholder and comes last. */
	public static final String SEARCH_TYPE = "SEARCH_TYPE";

	public static boolean isSearchTypeValueExists(List<String> paraNameList) {
		return !paraNameList.isEmpty() && SEARCH_TYPE.equals(paraNameList.get(paraNameList.size() - 1));
	}
}
