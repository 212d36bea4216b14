package com.brabelor.datamig.util;

import com.brabelor.datamig.MigResult.dao.MigResultDao;
import com.brabelor.datamig.MigResult.dao.MigResultSqlBuilder;
import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.db.DbPoolFactory;

import java.sql.Connection;

/**
 * 迁移日志：每次执行写一条 T_D_DATAMIG 记录。
 */
public class LogUtil {

	private static Logger logger = LogManager.getLogger(LogUtil.class);

	/**
	 * Writes the run on a connection of its own, so the caller's transaction does not carry it;
	 * callers call it in finally, so a failure is only logged.
	 */
	public static void writeLog(MigResult migResult) {
		MigResultDao dao = null;
		Connection conn = null;
		try {
			dao = new MigResultDao(DbPoolFactory.getInstance().getPool(), new MigResultSqlBuilder());
			conn = dao.loadNewConnection();
			dao.insert(migResult, conn);
		} catch (Exception ex) {
			// Nothing is rethrown, so a logging failure never replaces the run's own outcome.
			logger.log("写迁移日志失败：" + ex.getMessage(), ex);
		} finally {
			// dao is null only when its construction threw; there is then no connection to
			// release.
			if (dao != null) {
				dao.releaseConnection(conn);
			}
		}
	}
}
