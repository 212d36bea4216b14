package com.brabelor.framework.db;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the platform's Oracle helper: a comma list as a SQL array, bound to
 * "IN (SELECT * FROM TABLE(?))" instead of a long IN list.
 */
public class OraDbTool {

	public static OraDbTool newInstance() {
		return new OraDbTool();
	}

	public Array sqlOverLongCondition(String csv, Connection conn) throws SQLException {
		String[] values = csv == null || csv.isEmpty() ? new String[0] : csv.split(",");
		return conn.createArrayOf("VARCHAR", values);
	}
}
