package com.brabelor.framework.db;

import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.stub.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's pool factory. getInstance().getPool() is the application's own
 * (target) database; getInstance(dbLink).getPool(code) is an old system's database, made once per
 * code from the settings (dblink.&lt;code&gt;.url/user/password) and kept.
 */
public class DbPoolFactory {

	private static final DbPoolFactory instance = new DbPoolFactory();

	private static final Map<String, DbPool> pools = new HashMap<String, DbPool>();

	public static DbPoolFactory getInstance() {
		return instance;
	}

	public static DbPoolFactory getInstance(DbLink dbLink) {
		return instance;
	}

	public DbPool getPool() {
		return pool("db");
	}

	public DbPool getPool(String connCode) {
		return pool("dblink." + connCode);
	}

	private static synchronized DbPool pool(String prefix) {
		DbPool pool = pools.get(prefix);
		if (pool == null) {
			String url = Settings.get(prefix + ".url");
			if (url == null) {
				throw new IllegalStateException("未配置数据库连接：" + prefix);
			}
			pool = new H2OraclePool(url, Settings.get(prefix + ".user", "sa"), Settings.get(prefix + ".password", ""),
					Settings.get(prefix + ".init"));
			pools.put(prefix, pool);
		}
		return pool;
	}
}
