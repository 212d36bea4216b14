package com.brabelor.platform.support.dataservice.service;

import com.brabelor.framework.api.common.co.DbLink;

/**
 * Stand-in for the platform's service of source-system links.
 */
public interface IDbLinkDataService {

	/** The link of a C_CONN_CODE; a null or unknown code throws ("无效参数"). */
	DbLink getDataByCode(String connCode);
}
