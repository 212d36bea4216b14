package com.brabelor.datamig.mig.tabledef.datatype;

import com.brabelor.datamig.mig.tabledef.GetValUtil;
import com.brabelor.framework.api.util.YssFun;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Handler for CLOB columns; the column definition is always "Clob", whatever length and scale are
 * given.
 */
public class ClobType  implements GetValUtil {
	public static ClobType instance=new ClobType();
	private String sysClobType= "CLOB";
	public ClobType() {
		super();
	}

	/**
	 * Expects a Date, so any other value here throws ClassCastException.
	 */
	public String toString(Object obj) {
		Date date=(Date)obj;
	 	return YssFun.formatDate(date);
	}
	public String getStringValue(ResultSet rs,String colName) throws SQLException{
		 // A null column value makes the toString call throw.
		 Clob s=rs.getClob(colName);
		 return  s.toString();
	}

	public String toColDef(int length,int scale) {
		return "Clob";
	}
	public void setValue(ResultSet rs,String colName,PreparedStatement pstmt,int xh) throws SQLException{
		// Passes the Clob straight from the source row to the target statement.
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
