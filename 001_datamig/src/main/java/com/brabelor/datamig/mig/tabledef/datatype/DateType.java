/*
 * Handler for date-like columns (DATE, DATETIME, SMALLDATETIME in GetValUtilTypes). Text goes
 * through YssFun.formatDate, the type clause is always "DATE" and the system type is "D".
 */
package com.brabelor.datamig.mig.tabledef.datatype;

import com.brabelor.datamig.mig.tabledef.GetValUtil;
import com.brabelor.framework.api.util.YssFun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class DateType  implements GetValUtil{
	public static DateType instance=new DateType();
	/**
	 * instance is shared, so setSysDataType changes the value for every column that uses
	 * DateType.instance.
	 */
	private String sysDataType = "D";
	public DateType() {
		super();
	}

	/**
	 * A non-Date argument makes this cast throw ClassCastException; java.sql.Date and Timestamp
	 * are Date subclasses and pass.
	 */
	public String toString(Object obj) {
		Date date=(Date)obj;
	 	return YssFun.formatDate(date);
	}
	public String getStringValue(ResultSet rs,String colName) throws SQLException{
		 // Reads a java.sql.Date here, while setValue reads a Timestamp.
		 Date date=rs.getDate(colName);
		 return  YssFun.formatDate(date);
	}

	public String toColDef(int length,int scale) {
		return "DATE";
	}
	public void setValue(ResultSet rs,String colName,PreparedStatement pstmt,int xh) throws SQLException{
		// A null source value is passed on to setTimestamp unchanged; the time of day is kept.
		pstmt.setTimestamp(xh,rs.getTimestamp(colName));
	}
	public Object ToColValue(Object value) throws SQLException {
		return null;
	}
	@Override
	public String getSysDataType() {
		return sysDataType;
	}
	public void setSysDataType(String sysDataType) {
		this.sysDataType = sysDataType;
	}
}
