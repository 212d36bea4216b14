/*
 * Handler for the numeric names in GetValUtilTypes. It builds a NUMBER(length,scale) clause and
 * formats text with YssFun.formatNumber using "###.######". setValue binds BigDecimal values,
 * while getStringValue goes through a double.
 */
package com.brabelor.datamig.mig.tabledef.datatype;

import com.brabelor.datamig.mig.tabledef.GetValUtil;
import com.brabelor.framework.api.util.YssFun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.math.BigDecimal;

public class NumType  implements GetValUtil {
 
	public static NumType instance=new NumType();
	private String sysDataType = "N";
	public NumType() {
		super();
	}

	public String toColDef(int length,int scale) {
		// e.g. length 18, scale 4 gives "NUMBER(18,4)"; with the ColDef defaults this gives
		// "NUMBER(0,0)".
		return "NUMBER("+length+","+scale+")";
	}
	public String toString(Object obj) {
		// The argument must be a Double; an Integer or BigDecimal throws ClassCastException.
		return YssFun.formatNumber((Double)obj,"###.######");
	}
	public String getStringValue(ResultSet rs,String colName) throws SQLException{
		Object obj=rs.getObject(colName);
		// A NULL column yields "0.0" rather than an empty string.
		if(obj==null)return "0.0";
		// Any numeric object is reparsed from its string form into a double, so digits beyond
		// double precision are rounded before formatting.
		Double d=Double.parseDouble(obj.toString());
		return YssFun.formatNumber(d,"###.######");
	}
	public void setValue(ResultSet rs,String colName,PreparedStatement pstmt,int xh) throws SQLException{
		// Read as BigDecimal to keep full precision; NULL stays NULL in the target.
		BigDecimal v=rs.getBigDecimal(colName);
		if(v==null)pstmt.setNull(xh,Types.NUMERIC);else pstmt.setBigDecimal(xh,v);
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
