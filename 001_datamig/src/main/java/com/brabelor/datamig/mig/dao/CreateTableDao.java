/*
 * Creates, probes and drops the md_-prefixed tables used by migration. The first createTable lists
 * the source tables on a linked database that match a configured name, filters them, and merges
 * their columns into one TableDesc. It then hands that description to the second overload, which
 * runs CREATE TABLE on this DAO's own pool and logs a MigResult. For system class GZv4.5, the
 * first two characters of the name are dropped before md_ is prefixed.
 */
package com.brabelor.datamig.mig.dao;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.mig.tabledef.ColDef;
import com.brabelor.datamig.mig.tabledef.TableDesc;
import com.brabelor.datamig.util.LogUtil;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.regex.Pattern;

public class CreateTableDao extends GeneralDao {
	/**
	 * Allows only letters, digits, underscore, dollar and hash. checkTableName throws
	 * IllegalArgumentException for null or any other character before the name is put into SQL.
	 */
	private static final Pattern TABLE_NAME = Pattern.compile("[\\p{L}\\p{N}_$#]+");

	private static String checkTableName(String name) {
		if (name == null || !TABLE_NAME.matcher(name).matches())
			throw new IllegalArgumentException("表名不合法: " + name);
		return name;
	}
	public CreateTableDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder); 
	}
	
	public void createTable(String cfg_table,	String tableSort, DbLink dbLink, String table,String sysCls) throws Exception{
		 // Source tables are read through the linked database's pool rather than this DAO's pool,
		 // and that connection is released in finally.
		 Connection conn = DbPoolFactory.getInstance(dbLink).getPool(dbLink.getC_CONN_CODE()).getConnection();		
		 try {
			List<String> tableList = DaoTools.queryTables(cfg_table, tableSort, dbLink.getC_DB_TYPE(), conn); 
			if(tableList.size() < 1)
				throw new Exception("【" + cfg_table + "】表不存在");
			// Removes the names that DaoTools.isFilter rejects for this table sort.
			DaoTools.filter(tableList, tableSort, cfg_table);
			TableDesc desc = new TableDesc(cfg_table, tableSort);
			for(String tableName : tableList )				
				DaoTools.initTableDesc(tableName, desc, conn, 1); 
						
			createTable(desc, table,sysCls);
		}catch(Exception ex) {
			throw ex;
		}finally {
			releaseConnection(conn);  
		}
	}
	
	public void createTable(TableDesc desc,String table,String sysCls) throws Exception{
		List<ColDef> colList = desc.getColList();
		StringBuilder buf = new StringBuilder();
		String tableName="";
		for(ColDef col : colList) {
			buf.append(",");
			buf.append(col.toColDef());			
		}
		// With no columns there is nothing to create, so the method returns without running or
		// logging anything.
		if (buf.length() == 0) return;
		if (sysCls.equals("GZv4.5")) {
			// Under GZv4.5, for example, a name ABCD becomes md_CD, while other systems give
			// md_ABCD.
			tableName = "md_" + desc.getTableName().substring(2);
		} else {
			tableName = "md_" + desc.getTableName();
		}
		checkTableName(tableName);
		// substring(1) drops the comma that was added before the first column.
		String sql ="create table " + tableName + "(" + buf.toString().substring(1);
		// Some table sorts get extra columns appended: c_fset, c_year or c_group. NFZHL and
		// NFYFZHL add the same pair, and other sorts add none.
		if(desc.getTableSort().equals("ZHL"))
			sql += ", c_fset varchar(200)";
		else if(desc.getTableSort().equals("NFL"))
			sql += ", c_year varchar(4)";
		else if(desc.getTableSort().equals("NFZHL"))
			sql += ", c_fset varchar(200), c_year varchar(4)";
		else if(desc.getTableSort().equals("NFYFZHL"))
			sql += ", c_fset varchar(200), c_year varchar(4)";
		else if(desc.getTableSort().equals("QZL"))
			sql += ", c_group varchar(20)";
		sql +=  ")";
		MigResult migResult = new MigResult();
		migResult.setC_BEGIN(DateUtil.getNow(MigResult.DATE_FORMAT));
		migResult.setC_FUN_CLS("TABLE_INIT");
		migResult.setC_SQL(sql);		
		ResultSet rs = null;
		Connection conn = null;
		Statement stm = null;
		try {
			conn = this.loadNewConnection();
			stm = conn.createStatement();
			stm.execute(sql);
			
			migResult.setC_STATE("成功");
			migResult.setC_MESSAGE(table + ":创建表【" + tableName + "】成功！");
		}catch(Exception ex) {
			migResult.setC_STATE("失败");
			migResult.setC_MESSAGE(table + ":创建表【" + tableName + "】失败！" + ex.getMessage());
			// The exception is rethrown after the failure is recorded, and finally still stamps
			// the end time and writes the log entry.
			throw ex;
		}finally {
			closeResultSetFinal(rs);
			closeStatementFinal(stm);
			releaseConnection(conn);
			
			migResult.setC_END(DateUtil.getNow(MigResult.DATE_FORMAT));
			LogUtil.writeLog(migResult); 
		}
	}
	
	/*
	 * 判断md_表是否存在
	 * @param tableName 表名
	 * @param sysCls 系统类别
	 */
	public boolean tableExist(String tableName,String sysCls){
		// Existence is tested by running a select on the table. Any exception, including a missing
		// table or a name that fails checkTableName, yields false.
		boolean flag=true;
        Connection conn = null;
    	ResultSet rs = null;
    	PreparedStatement ps = null;
    	try {
    		conn = this.loadNewConnection();
			if(sysCls.equals("GZv4.5")){
				ps = conn.prepareStatement(" select * from md_"+checkTableName(tableName.substring(2)));
			}  else {
				ps = conn.prepareStatement(" select * from md_"+checkTableName(tableName));
			}
			rs = ps.executeQuery();
		}
		catch(Exception e){
			flag=false;
		}finally{
			closeResultSetFinal(rs);
			closeStatementFinal(ps);
			releaseConnection(conn);
		}
        return flag;
    }
	
	/*
	 * 删除表
	 */
	public String deleteTable(String tableName,String sysCls){
		String ressult = "";
        Connection conn = null;
    	ResultSet rs = null;
    	PreparedStatement ps = null;
    	try {
    		conn = this.loadNewConnection();
			if(sysCls.equals("GZv4.5")){
				// purge is Oracle syntax that drops the table without keeping it in the recycle
				// bin.
				ps = conn.prepareStatement(" drop table md_"+checkTableName(tableName.substring(2)) + " purge");
			}  else {
				ps = conn.prepareStatement(" drop table md_"+checkTableName(tableName) + " purge");
			}
			ps.execute();
			if(sysCls.equals("GZv4.5")){
				ressult = "删除【md_"+tableName.substring(2)+"】成功";
			}  else {
				ressult = "删除【md_"+tableName+"】成功";
			}
		}
		catch(Exception e){
			// Failures are not thrown; the error message is returned in the result string instead.
			e.printStackTrace();
			if(sysCls.equals("GZv4.5")){
				ressult = "删除【md_"+tableName.substring(2)+"】失败"+e.getMessage();
			}  else {
				ressult = "删除【md_"+tableName+"】失败"+e.getMessage();
			}			
		}finally{
			closeResultSetFinal(rs);
			closeStatementFinal(ps);
			releaseConnection(conn);
		}
        return ressult;
    }
}
