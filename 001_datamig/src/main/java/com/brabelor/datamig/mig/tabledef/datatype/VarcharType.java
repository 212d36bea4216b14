/*
 * Handler for character columns (CHAR, VARCHAR, VARCHAR2, NVARCHAR, NVARCHAR2, TEXT). It builds a
 * VARCHAR(length) clause, turns NULL into "" when producing text, and binds with setString.
 */
package com.brabelor.datamig.mig.tabledef.datatype;

import com.brabelor.datamig.mig.tabledef.GetValUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class VarcharType  implements GetValUtil{
	
	public static VarcharType instance=new VarcharType();
	private String sysDataType = "C";
	public VarcharType() {
		super();
	}

	public String toString(Object obj) {
		if(obj==null) return "";
		return obj.toString();
	}

	public String toColDef(int length,int scale) {
		// A length of zero or below, such as the ColDef default 0, becomes 40, giving
		// "VARCHAR(40)".
		if(length<1) length=40;
		return "VARCHAR("+length+")";
	}

	@Override
	public String getStringValue(ResultSet rs, String colName) throws SQLException {
		String s=rs.getString(colName);
		if(s==null)return "";
		return s;
	}
	public String getSysDataType() {
		return sysDataType;
	}
	public void setValue(ResultSet rs,String colName,PreparedStatement pstmt,int xh) throws SQLException{
		// Unlike getStringValue, a NULL source reaches setString as null.
		pstmt.setString(xh,rs.getString(colName));
	}
	public Object ToColValue(Object value) throws SQLException {
		// Null becomes a single space here, not the empty string given by toString and
		// getStringValue.
		if(value==null)return " ";
		return value.toString();
	}
}
