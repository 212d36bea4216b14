/*
 * Generic handler that renders any value with toString. It gives an nvarchar(length) clause and
 * "O" as the system type, and getStringValue returns "" for NULL. It is not among the types mapped
 * in GetValUtilTypes.
 */
package com.brabelor.datamig.mig.tabledef.datatype;

import com.brabelor.datamig.mig.tabledef.GetValUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ObjectType  implements GetValUtil {
 
	public static ObjectType instance=new ObjectType();
	private String sysDataType = "O";
	public ObjectType() {
		super();
	}

	public String toString(Object obj) {
		// A null argument throws NullPointerException here, unlike getStringValue.
		return obj.toString();
	}

	/**
	 * The second argument receives what ColDef passes as scale and is ignored; e.g. length 50
	 * gives "nvarchar(50)".
	 */
	public String toColDef(int length,int precision) {
		return "nvarchar("+length+")";
	}

	@Override
	public String getStringValue(ResultSet rs, String colName) throws SQLException {
		Object obj=rs.getObject(colName);
		if(obj==null)return "";
		return obj.toString();
	}

	public Object ToTableColValue(Object value)  throws SQLException{
		 return value;
	}
	@Override
	public String getSysDataType() {
		return sysDataType;
	}
	@Override
	public void setValue(ResultSet rs, String colName, PreparedStatement pstmt, int xh) throws SQLException {
		
	}

}
