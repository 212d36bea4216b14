package com.brabelor.framework.api.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Stand-in for the platform's DbFun: quiet, null-safe closing and the IN-list helper.
 */
public class DbFun {

	public static void closeStatementFinal(Statement... stmts) {
		closeQuietly(stmts);
	}

	public static void closeResultSetFinal(ResultSet... rss) {
		closeQuietly(rss);
	}

	/** Gives the connection back to its pool (closing a pooled connection returns it). */
	public static void releaseConnection(Connection conn) {
		closeQuietly(conn);
	}

	private static void closeQuietly(AutoCloseable... items) {
		for (AutoCloseable item : items) {
			if (item != null) {
				try {
					item.close();
				} catch (Exception ex) {
					// closing quietly
				}
			}
		}
	}

	/** "A,B" becomes "'A','B'", quotes doubled, for an IN (...) list. */
	public static String sqlIn(String csv) {
		StringBuilder buf = new StringBuilder();
		for (String item : (csv == null ? "" : csv).split(",", -1)) {
			buf.append(buf.length() == 0 ? "'" : ",'").append(item.replace("'", "''")).append("'");
		}
		return buf.toString();
	}
}
