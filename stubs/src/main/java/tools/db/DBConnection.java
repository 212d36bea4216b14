/*
 * The close helpers pass their argument to DbFun, and getInstance returns one shared instance.
 */
package tools.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import com.brabelor.framework.api.database.DbFun;

/**
 * Stand-in for the platform's tools.db.DBConnection: quiet, null-safe closing.
 */
public class DBConnection {

	private static final DBConnection INSTANCE = new DBConnection();

	public static DBConnection getInstance() {
		return INSTANCE;
	}

	public static void closeResultSet(ResultSet rs) {
		DbFun.closeResultSetFinal(rs);
	}

	public static void closeStatement(Statement st) {
		DbFun.closeStatementFinal(st);
	}

	public static void closeConn(Connection conn) {
		DbFun.releaseConnection(conn);
	}
}
