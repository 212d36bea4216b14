/*
 * Handler for integer columns. It gives a NUMERIC(length,0) clause, reads text with getInt and
 * binds with setDouble. It is not registered in GetValUtilTypes.
 */
package com.brabelor.datamig.mig.tabledef.datatype;

import com.brabelor.datamig.mig.tabledef.GetValUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class IntType  implements GetValUtil {
	public static IntType instance=new IntType();
	private String sysDataType="NUMERIC";
	public IntType() {
		super();
	}

	public String toColDef(int length,int scale) {
		// Scale is ignored; e.g. length 10 gives "NUMERIC(10,0)".
		return "NUMERIC("+length+",0)";
	}
	public String toString(Object obj) {
		return obj.toString();
	}

	public void setValue(ResultSet rs,String colName,PreparedStatement pstmt,int xh) throws SQLException{
		// getDouble returns 0 for SQL NULL, so a null source value is written as 0.
		pstmt.setDouble(xh,rs.getDouble(colName));
	}
	public Object ToColValue(Object value) throws SQLException {
		return null;
	}
	@Override
	public String getStringValue(ResultSet rs, String colName) throws SQLException {
		// getInt also returns 0 for NULL, giving the text "0".
		return rs.getInt(colName)+"";
	}
	@Override
	public String getSysDataType() {
		return sysDataType;
	}
	public void setSysDataType(String sysDataType) {
		this.sysDataType = sysDataType;
	}
}
