package com.brabelor.platform.support.dataservice.service;

import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.stub.Settings;

/**
 * Stand-in for the platform's link service: the links configured in the settings
 * (dblink.&lt;code&gt;.name/type/mark; the pool reads url/user/password).
 */
public class DbLinkDataService implements IDbLinkDataService {

	public DbLink getDataByCode(String connCode) {
		String prefix = "dblink." + connCode;
		if (connCode == null || Settings.get(prefix + ".url") == null) {
			return null;
		}
		DbLink dbLink = new DbLink();
		dbLink.setC_CONN_CODE(connCode);
		dbLink.setC_CONN_NAME(Settings.get(prefix + ".name", connCode));
		dbLink.setC_DB_TYPE(Settings.get(prefix + ".type", "ORACLE"));
		dbLink.setC_DB_MARK(Settings.get(prefix + ".mark", ""));
		return dbLink;
	}
}
