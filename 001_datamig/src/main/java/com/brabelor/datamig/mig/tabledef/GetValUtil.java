/*
 * Per-type strategy for reading a column from a ResultSet, rendering it as text or a type clause,
 * and binding it to a PreparedStatement.
 */
package com.brabelor.datamig.mig.tabledef;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface GetValUtil {
	String toString(Object o);
	String toColDef(int length,int scale);
	String getStringValue(ResultSet rs,String colName) throws SQLException;
	String getSysDataType();
	void setValue(ResultSet rs,String colName,PreparedStatement pstmt,int xh) throws SQLException;
}
