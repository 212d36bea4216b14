package com.brabelor.platform.support.dataservice.service;

import com.brabelor.framework.api.common.co.DbLink;

/**
 * Stand-in for the platform's service of source-system links.
 */
public interface IDbLinkDataService {

	/** The link of a C_CONN_CODE, or null when there is none. */
	DbLink getDataByCode(String connCode);
}
