/*
 * Maps source database type names to the shared handler singletons. The map is static, so the
 * first constructor call builds it and later instances reuse it. Lookup upper-cases the requested
 * name, so "varchar2" and "VARCHAR2" both resolve to VarcharType.instance. Several names share one
 * handler; for example every integer and decimal variant maps to NumType.
 */
package com.brabelor.datamig.mig.tabledef;

import com.brabelor.datamig.mig.tabledef.datatype.ClobType;
import com.brabelor.datamig.mig.tabledef.datatype.DateType;
import com.brabelor.datamig.mig.tabledef.datatype.NumType;
import com.brabelor.datamig.mig.tabledef.datatype.VarcharType;

import java.util.HashMap;
import java.util.Map;

public class GetValUtilTypes {
	private static Map<String, GetValUtil> colTypeMap;
	public GetValUtilTypes() {
		super();
		init();
	}
	private void init(){
		// Later constructions return here and keep the map already built.
		if(colTypeMap!=null) return;
		Map<String, GetValUtil> tmp=new HashMap<String, GetValUtil>();  
		tmp.put("CHAR",VarcharType.instance);
		tmp.put("VARCHAR2",VarcharType.instance);
		tmp.put("VARCHAR",VarcharType.instance);
		tmp.put("NVARCHAR",VarcharType.instance);
		tmp.put("NVARCHAR2",VarcharType.instance);
		tmp.put("DATE",DateType.instance);
		tmp.put("INT",NumType.instance);
		tmp.put("INTEGER",NumType.instance);
		tmp.put("NUMBER",NumType.instance);
		tmp.put("DOUBLE",NumType.instance);
		// Keys must be upper-case because getGetValUtil upper-cases the name before lookup, so
		// lower-case literals are converted here.
		tmp.put("numeric".toUpperCase(),NumType.instance);
		tmp.put("smallint".toUpperCase(),NumType.instance);
		tmp.put("long".toUpperCase(),NumType.instance);
		tmp.put("smalldatetime".toUpperCase(),DateType.instance);
		tmp.put("DATETIME".toUpperCase(),DateType.instance);
		tmp.put("decimal".toUpperCase(),NumType.instance);		
		tmp.put("tinyint".toUpperCase(),NumType.instance);
		tmp.put("bigint".toUpperCase(),NumType.instance);
		tmp.put("real".toUpperCase(),NumType.instance);	
		tmp.put("money".toUpperCase(),NumType.instance);		
		tmp.put("bit".toUpperCase(),NumType.instance);
		tmp.put("text".toUpperCase(),VarcharType.instance);
		tmp.put("clob".toUpperCase(),ClobType.instance); 
		colTypeMap = tmp;
	}
	public GetValUtil getGetValUtil(String colType,int length,int scale )  {
		GetValUtil type=null;
		// The choice depends only on the type name; e.g. "number" becomes "NUMBER" and yields
		// NumType.instance whatever length and scale are.
		type = colTypeMap.get(colType.toUpperCase());
		// A name not in the map, such as "BLOB", fails at once with a RuntimeException that
		// includes the name.
		if(type==null)	 throw new RuntimeException("不能识别的类型："+colType);
		return type;
	}
}
