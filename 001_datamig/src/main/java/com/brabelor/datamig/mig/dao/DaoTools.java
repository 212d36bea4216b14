/*
 * Static JDBC helpers for building migration tables. They list source tables by a name pattern,
 * prune those lists by name rules, year range or portfolio code, and merge each table's column
 * metadata into a shared TableDesc. The list filters remove entries in place, walking from the end
 * backward so that removals do not shift entries still to be visited. Oracle dictionary views are
 * used except where a database type containing "SQL" selects another query.
 */
package com.brabelor.datamig.mig.dao;

import com.brabelor.datamig.mig.tabledef.ColDef;
import com.brabelor.datamig.mig.tabledef.GetValUtil;
import com.brabelor.datamig.mig.tabledef.GetValUtilTypes;
import com.brabelor.datamig.mig.tabledef.TableDesc;
import com.brabelor.framework.api.database.DbFun;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DaoTools {
	/*
	 * 读取表结构，将列定义合并到desc中
	 * @param tag 为1时追加SRC列
	 */ 
	public static void initTableDesc(String table, TableDesc desc, Connection conn, int tag) throws Exception{				
		// The always-false condition returns no rows, so only the result-set metadata is used.
		String sql = "select * from " + table + " where 1=2";
		PreparedStatement pstmt=null;
        ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery(); 
			GetValUtilTypes utilTypes = new GetValUtilTypes();
			desc.addTableCount();
			ResultSetMetaData meta = rs.getMetaData(); 
			int count = meta.getColumnCount();
			for(int i = 1; i <= count; i++) {
				String colName = meta.getColumnName(i);
				String colType = meta.getColumnTypeName(i);
				int length = meta.getPrecision(i);
				int scale = meta.getScale(i);				
				// A NUMBER reported with precision 0 is treated as NUMBER(19,4).
				if("NUMBER".equals(colType) && length == 0) {
					length = 19;
					scale = 4;
				}
				 
				// Lengths are capped at 38 for NUMBER and 2000 for VARCHAR2 before the value
				// reader is chosen.
				if("NUMBER".equals(colType.toUpperCase()) && length > 38) // 最大到38位
					length = 38;					
				else if("VARCHAR2".equals(colType) && length > 2000) {
					length = 2000; 
				}
 
				GetValUtil getValUtil = utilTypes.getGetValUtil(colType, length, scale);
				// Columns are merged by name across tables. The first table that has a column
				// creates it, and later tables can only widen its length and scale.
				ColDef col = desc.getCol(colName);
				if(col == null) {
					col = new ColDef(colName, colType, getValUtil);
					desc.add(col);
				}				
				
				if(col.getData_Length() < length) { 
					// 以最大的位数为准
					if(col.getDataType().equals("NUMBER") && length > 38)
						col.setData_Length(38);
					else
						col.setData_Length(length);
				}
				// scale位数处理
				if(col.getData_Scale() < scale)
					col.setData_Scale(scale);
				col.addCount();
			 
				// After the last column of a table read with tag 1, SRC (VARCHAR2 10) is added to
				// the description once, and C_RELA_NUM (VARCHAR2 20) is added too for ETFACCOUNT.
				if(i == count && tag == 1){
					ColDef src = new ColDef("SRC", "VARCHAR2", utilTypes.getGetValUtil("VARCHAR2", 10, 0));
					if(desc.getCol("SRC") == null) {
						desc.add(src);
						col.addCount();
					}
					
					// ETFACCOUNT表额外增加关联字段
					if(desc.getTableName().equalsIgnoreCase("ETFACCOUNT")){
						src = new ColDef("C_RELA_NUM", "VARCHAR2", utilTypes.getGetValUtil("VARCHAR2", 20, 0));
						if(desc.getCol("C_RELA_NUM") == null) {
							desc.add(src);
							col.addCount();
						}
					}
				}			
				
			}
		}catch(SQLException ex) {
			throw ex;
		}catch(Exception ex) {
			throw ex;
		}finally {
			close(null, pstmt, rs);
		}		
	}
	
	
	/*
	 * 按名称模糊查询表名
	 */
	public static List<String> queryTables(String table, String tableSort, String dbType, Connection conn) throws Exception{
		// For every sort except GGL, the pattern gets a leading %, so "GL" matches A001GL or
		// TB_001GL. GGL uses the name as given.
		if(!tableSort.equals("GGL"))
			table = "%" + table;
		String sql = "select table_name from user_tab_comments  where table_name like ? order by table_name";
		// Any database type containing "SQL" switches to listing user tables from sysobjects.
		if(dbType.toUpperCase().indexOf("SQL") > -1) {
			sql = " select name from sysobjects where xtype='U' and name like ?";
		}			
		List<String> l = new ArrayList<String> ();		
		PreparedStatement pstmt=null;
        ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, table.toUpperCase());
			rs = pstmt.executeQuery();
			while(rs.next()) {
				l.add(rs.getString(1));
			}
			return l;
		}catch(SQLException ex) {
			ex.printStackTrace();
			throw ex;
		}catch(Exception ex) {
			throw ex;
		}finally {
			close(null, pstmt, rs);
		}
	}
	
	/*
	 * 判断表是否存在
	 */
	public static boolean exists(String table, Connection conn) throws Exception{
		String sql = "select table_name from user_tab_comments  where table_name = ? ";
		
		PreparedStatement pstmt=null;
        ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, table.toUpperCase());
			rs = pstmt.executeQuery();
			if(rs.next())
				return true;
			else
				return false;
		}catch(SQLException ex) {
			ex.printStackTrace();
			throw ex;
		}catch(Exception ex) {
			throw ex;
		}finally {
			close(null, pstmt, rs);
		}
	}
	
	/*
	 * 按归并后的表名统计表数量
	 */
	public static Map<String, String> queryTables(String dbType, Statement stmt) throws Exception {
		Map<String, String> tableCount = new HashMap<String, String>();
		// Digit runs after A or TB_ are rewritten as zeros so that numbered variants group
		// together, for example A001GL becomes A000GL. The map is keyed by the grouped name, with
		// the count as a string.
		String sql = " SELECT COUNT(1),regexp_REPLACE(regexp_REPLACE(regexp_REPLACE("
				+ " regexp_REPLACE(table_name,'A\\d{3}','A000'),"
				+ " 'A\\d{4}','A0000'),"
				+ " 'A\\d{7}','A0000000'),'TB_\\d{3}','TB_000')AS TBNAME " 
				+ " FROM user_tab_comments " 
				+ " GROUP BY " 
				+ " regexp_REPLACE(regexp_REPLACE(regexp_REPLACE("
				+ " regexp_REPLACE(table_name,'A\\d{3}','A000'),"
				+ " 'A\\d{4}','A0000'),"
				+ " 'A\\d{7}','A0000000'),'TB_\\d{3}','TB_000') ";
		// For SQL-type databases the empty map is returned without running the query.
		if(dbType.toUpperCase().indexOf("SQL") > -1)
			return tableCount;
		 
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery(sql);
			while(rs.next()) { 
				tableCount.put(rs.getString(2), rs.getString(1));
			}
			return tableCount;
		}catch(SQLException ex) {
			throw ex;
		}catch(Exception ex) {
			throw ex;
		}finally {
			close(null, null, rs); 
		} 		
	}
	
	/*
	 * 判断源表是否需要过滤
	 * return 
	 *   true 过滤
	 *   false 保留
	 */
	public static boolean isFilter(String cfg_table, String srcTableName, String tableSort) {
		// 不需要拼接
		int tableLegth = srcTableName.length() - cfg_table.length();
		// tableLegth is how many characters the source name adds to the configured name. For
		// example, with cfg "GL" and source "A001GL" it is 4; the prefix "001" (characters 1 to 3)
		// parses and the name starts with A, so the table is kept (false). Names of equal length
		// are kept only for sort GGL.
		if(tableLegth == 0 && tableSort.equals("GGL"))
			return false;
		if(tableLegth == 0)
			return true;
		
		try {
			// 过滤TB_表
			if(srcTableName.startsWith("TB_"))
				return false;
			
			// 截取要拼接的字符＊
			String start = srcTableName.substring(1, tableLegth);
			
			// A non-numeric prefix, or an empty one when the name is just one character longer,
			// throws, and the catch drops the table.
			Integer.parseInt(start);
			// A numeric prefix keeps only names starting with A or a, except those containing
			// GSGDDM or CSQSXW. Everything else falls through to true.
			if (srcTableName.startsWith("A") || srcTableName.startsWith("a")) {
				//【全部表】中的特殊处理的表
				if(srcTableName.toUpperCase().contains("GSGDDM") || srcTableName.toUpperCase().contains("CSQSXW")){
					return true;
				}
				return false;
			}
		}catch(Exception ex) { 
			return true;	
		}
		
		return true;		
	}
	
	/*
	 * 按年份区间过滤表名
	 */
	public static void isFilter(List<String> tableNames, String beginDate, String endDate) {
		// Years come from the first four characters of each date; for example, "2019-01-01" gives
		// 2019.
		int beginYear=Integer.valueOf(beginDate.substring(0,4));
		int endYear=Integer.valueOf(endDate.substring(0,4));
		for(int index=tableNames.size()-1;index>-1;index--){
			if(tableNames.get(index).equalsIgnoreCase("JJHZHQ")){
				continue;
			}
			if(!tableNames.get(index).startsWith("A") && !tableNames.get(index).startsWith("a")) 
				tableNames.remove(index);
			else {
				// Characters 1 to 4 of an A-name are read as its year. For example, A2019GL is
				// 2019 and is kept when that falls within the inclusive range. Non-digits there
				// throw NumberFormatException to the caller.
				String year = tableNames.get(index).substring(1, 5);
				if(Integer.valueOf(year) < beginYear || Integer.valueOf(year) > endYear)
					tableNames.remove(index);
			}	
		}	 			
	}
	
	/*
	 * 按照条件过滤表
	 */
	public static void filter(List<String> tableList, String tableSort, String cfg_table){
		for(int index = tableList.size() -1; index > -1; index--){ 
			String srcTableName = tableList.get(index);				
			if(isFilter(cfg_table, srcTableName, tableSort)){ 
				tableList.remove(index); 
			} 
		}
	}
	
	
	// 关闭资源
	public static void close(Connection conn, Statement stmt, ResultSet rs) {
		// Each close is attempted on its own and any exception is discarded, so one failure does
		// not stop the others.
		try{
		  if(rs!=null) rs.close();
		}catch(Exception e){}
        try{
           if(stmt!=null) stmt.close();
        }catch(Exception e){}
		try{
		  if(conn!=null) DbFun.releaseConnection(conn);
		}catch(Exception e){}   
	}

	// 按表名中的组合代码过滤表
	public static void filterPort(List<String> tableNames, String ports) {
        // Only the digits of each name are kept. Three digits are the portfolio code itself, while
        // 7- and 9-digit strings use their last three: A2019001GL gives 2019001, so the code is
        // 001. Names with no digits are removed, names with other digit counts stay, and ports is
        // checked with a plain substring test.
        Pattern pattern = Pattern.compile("[^0-9]");
        String m = "";
		for(int index=tableNames.size()-1;index>-1;index--){	
		  String srcTableName = tableNames.get(index);     			
			m = pattern.matcher(srcTableName).replaceAll("").toString();
		  if(m.length() == 0)
		    tableNames.remove(index);
		  if((m.length() == 3) && (!(ports.contains(m))))
		    tableNames.remove(index);
		  if((m.length() == 7) && (!(ports.contains(m.substring(4, 7)))))
		    tableNames.remove(index);
		  if((m.length() == 9) && (!(ports.contains(m.substring(6, 9)))))
		    tableNames.remove(index);
		}
	}
		
}
