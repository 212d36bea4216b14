package com.brabelor.dayf.actProvider.dbUtils;

import java.sql.ResultSet;
import java.sql.Statement;

import com.brabelor.framework.api.database.DbFun;

/**
 * Stand-in for the platform's DBUtils: quiet closing of a result set and its statement.
 */
public class DBUtils {

	public static void cleanUp(ResultSet rs, Statement st) {
		DbFun.closeResultSetFinal(rs);
		DbFun.closeStatementFinal(st);
	}
}
