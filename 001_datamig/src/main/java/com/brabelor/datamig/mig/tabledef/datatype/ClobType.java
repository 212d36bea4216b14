/*
 * Handler for CLOB columns. It reads the whole character content as one String, uses "Clob" as the
 * type clause and "CLOB" as the system type. Binding hands the source Clob straight to the target
 * statement.
 */
package com.brabelor.datamig.mig.tabledef.datatype;

import com.brabelor.datamig.mig.tabledef.GetValUtil;
import com.brabelor.framework.api.util.YssFun;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class ClobType  implements GetValUtil {
	public static ClobType instance=new ClobType();
	private String sysClobType= "CLOB";
	public ClobType() {
		super();
	}

	/**
	 * Renders a Clob as its text content, a Date as a formatted date, and any other value as its string form.
	 */
	public String toString(Object obj) {
		// A SQLException from reading the Clob is wrapped because toString cannot throw checked
		// exceptions.
		if (obj instanceof Clob) {
			try {
				return clobText((Clob) obj);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		// A null argument skips this branch; casting null to Date succeeds, so null is passed on
		// to YssFun.formatDate.
		if (obj != null && !(obj instanceof Date)) {
			return obj.toString();
		}
		Date date=(Date)obj;
	 	return YssFun.formatDate(date);
	}
	public String getStringValue(ResultSet rs,String colName) throws SQLException{
		 // A null column value yields null.
		 Clob s=rs.getClob(colName);
		 return  s == null ? null : clobText(s);
	}

	private static String clobText(Clob c) throws SQLException {
		// Clob positions start at 1, and getSubString takes an int length, so the long length is
		// narrowed with a cast.
		return c.getSubString(1, (int) c.length());
	}

	public String toColDef(int length,int scale) {
		return "Clob";
	}
	public void setValue(ResultSet rs,String colName,PreparedStatement pstmt,int xh) throws SQLException{
		// No text copy is made; the source Clob object itself is bound at parameter xh.
		pstmt.setClob(xh,rs.getClob(colName));
	}
	public Object ToColValue(Object value) throws SQLException {
		return null;
	}
	@Override
	public String getSysDataType() {
		return sysClobType;
	}
}
