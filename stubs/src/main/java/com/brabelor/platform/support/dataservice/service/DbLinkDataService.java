package com.brabelor.platform.support.dataservice.service;

import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.stub.Settings;

/**
 * Stand-in for the platform's link service: the links configured in the settings
 * (dblink.&lt;code&gt;.name/type/mark; the pool reads url/user/password). A null or unknown code is an
 * invalid parameter ("无效参数"), as the platform reports it.
 */
public class DbLinkDataService implements IDbLinkDataService {

	public DbLink getDataByCode(String connCode) {
		String prefix = "dblink." + connCode;
		if (connCode == null || Settings.get(prefix + ".url") == null) {
			throw new IllegalArgumentException("无效参数：数据源【" + connCode + "】不存在");
		}
		DbLink dbLink = new DbLink();
		dbLink.setC_CONN_CODE(connCode);
		dbLink.setC_CONN_NAME(Settings.get(prefix + ".name", connCode));
		dbLink.setC_DB_TYPE(Settings.get(prefix + ".type", "ORACLE"));
		dbLink.setC_DB_MARK(Settings.get(prefix + ".mark", ""));
		return dbLink;
	}
}
