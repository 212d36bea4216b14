/*
 * Copies rows from a source database reached through a DbLink into local middle tables whose names
 * begin with "md_", checks the copy by comparing row counts, deletes rows copied earlier, and maps
 * portfolio codes to the codes stored in middle tables. Source connections come from the link's
 * pool in DbPoolFactory, and local connections come from the inherited loadNewConnection. DaoTools
 * lists the source tables for a configured name and sort. Each table is then read with a streaming
 * select and written through a batched insert that adds an SRC column plus set, year or group
 * columns taken from the source table name. The count check rebuilds the same date filter and
 * name-based condition, so the source count and the middle-table count cover the same rows.
 */
package com.brabelor.datamig.mig.dao;

import com.brabelor.datamig.MigResult.pojo.MigResult;
import com.brabelor.datamig.datacollect.pojo.DataCollect;
import com.brabelor.datamig.mig.tabledef.ColDef;
import com.brabelor.datamig.mig.tabledef.TableDesc;
import com.brabelor.datamig.util.LogUtil;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.db.OraDbTool;
import com.brabelor.framework.util.DateUtil;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MigDao extends GeneralDao {

	public MigDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}

	/**
	 * Lists the source tables for cfg_table and tableSort by querying the source connection, then
	 * lets DaoTools.filter prune the list in place. Both connections are released in finally, even
	 * when the query fails.
	 */
	public List<String> findTableNames(String cfg_table, String tableSort,
			DbLink dbLink) throws Exception {
		DbPool srcPool = DbPoolFactory.getInstance(dbLink).getPool(dbLink.getC_CONN_CODE());
		Connection srcConn = srcPool.getConnection();
		Connection conn = this.loadNewConnection();
		try {
			conn.setAutoCommit(false);
			List<String> tableList = DaoTools.queryTables(cfg_table, tableSort,dbLink.getC_DB_TYPE(),srcConn);
			DaoTools.filter(tableList, tableSort, cfg_table);
			return tableList;
		} catch (Exception ex) {
			throw ex;
		} finally {
			conn.setAutoCommit(true);
			this.releaseConnection(conn);
			this.releaseConnection(srcConn);
		}
	}
	public List<DataCollect> chechMigDataCount(String tableName,String cfg_table, String tableSort,
			DbLink dbLink, String dateCol, String beginDate, String endDate)
			throws Exception {
		// With cfg_table "x_TBL", the default target is "md_x_TBL" and a link mark containing
		// "4.5" gives "md_TBL". A name that already starts with md_ or MD_ is used as it is, which
		// overrides the 4.5 rule.
		String mdTable="md_"+cfg_table;
		if(dbLink.getC_DB_MARK().contains("4.5")){
			mdTable="md_"+cfg_table.substring(2);
		}
		if(cfg_table.startsWith("md_")||cfg_table.startsWith("MD_") ){
			mdTable=cfg_table;
		}
		String where = "";
		List<String> whereParams = new ArrayList<String>();
		// A date range applies only when dateCol has more than one character and is not C_YEAR.
		// For database types whose name contains "SQL" the column is compared directly; otherwise
		// it is formatted with to_char, so beginDate and endDate must be yyyyMMdd strings.
		if (dateCol != null && dateCol.length() > 1 && !dateCol.equals("C_YEAR")) {
			if(dbLink.getC_DB_TYPE().toUpperCase().indexOf("SQL")>-1){
				where = " where " + dateCol + ">=? and "
				+ dateCol + "<=?";
			}else{
				where = " where to_char(" + dateCol + ",'yyyyMMdd')>=?"
				+ " and to_char(" + dateCol + ",'yyyyMMdd')<=?";
			}
			whereParams.add(beginDate);
			whereParams.add(endDate);
		}
		DataCollect data = new DataCollect();
		data.setC_INFO_CLS(tableName);
		
		// The first sum totals the source table counts and the second totals the middle-table
		// counts; only these two totals decide whether the check reports a match.
		int srcCountSum25 = 0;
		int srcCountSum45 = 0;
		Connection conn = null;
		String msg="";
		Connection srcconn = null;
		List<DataCollect> list=new ArrayList<DataCollect>();
		try {
			List<String> tblList = findTableNames(cfg_table, tableSort, dbLink);
			srcconn = DbPoolFactory.getInstance(dbLink).getPool(dbLink.getC_CONN_CODE()).getConnection();
			conn = loadNewConnection();
			// When the middle table does not exist locally, one entry is returned with the
			// "initialise first" message and no counts are filled in.
			boolean existed_md_table=DaoTools.exists(mdTable,conn);
			if(!existed_md_table){
				data.setC_INFO_DETAIL("中间表还没有创建，请先初始化表！");
				list.add(data);
				return list;
			}
			for (String srcTable : tblList) {
				int tbl25 = count(srcTable, where, whereParams, srcconn);
				
				// Each table gets its own copy of the parameters because toYearSetCond may append
				// a group value, and a shared list would keep growing across tables.
				List<String> condParams = new ArrayList<String>(whereParams);
				String yearsetCond = toYearSetCond(cfg_table, tableSort,
						srcTable, where, condParams);
                int tbl45=0;
                tbl45= count(mdTable,yearsetCond, condParams, conn);
                if(tbl25!=tbl45){
                	// Mismatches are joined with semicolons, so they can be split into one result
                	// entry per table below.
                	msg+="表["+srcTable+"]总数["+tbl25+"]条,迁移了["+tbl45+"]条;";
                }
                srcCountSum25+=tbl25;
            	srcCountSum45+=tbl45;
			}
			data.setC_INFO_DATE(String.valueOf(srcCountSum25));
			data.setC_INFO_NAME(String.valueOf(srcCountSum45));
		} finally {
			DaoTools.close(srcconn, null, null);
			DaoTools.close(conn, null, null);
		}
		String[] msgs = msg.split(";");
		// When the totals differ, one entry is returned per mismatch message, each carrying both
		// totals. When the totals are equal, one entry is returned and marked consistent, even if
		// individual tables differed.
		if(srcCountSum25!=srcCountSum45){
			for(String detail:msgs){
				if(detail==null)continue;
				  DataCollect datacol=new DataCollect();
				  datacol.setC_INFO_CLS(tableName);
				  datacol.setC_INFO_DETAIL(detail);
				  datacol.setC_INFO_DATE(String.valueOf(srcCountSum25));
					datacol.setC_INFO_NAME(String.valueOf(srcCountSum45));
				  list.add(datacol);
			}
			return list;
		}else{
			  data.setC_INFO_DETAIL("核对一致");
			  data.setAuditState(1);
			list.add(data);
			return list;
		}
	}

	/**
	 * Builds the filter that limits the middle table to rows copied from srcTable, using the same
	 * name slices that insert writes. For GGL the date filter is returned unchanged. len is how
	 * many characters srcTable adds to cfg_table, and zero means the base table, matched by a null
	 * column. Example: cfg_table "TBL" and srcTable "A001TBL" give len 4, so ZHL matches c_fset =
	 * '001'.
	 */
	private String toYearSetCond(String cfg_table, String tableSort,
			String srcTable, String where, List<String> params) {
		if (tableSort.equals("GGL")) {
			return where;
		}
		int len = srcTable.length() - cfg_table.length();
		String condCol = "";
		if (tableSort.equals("ZHL")) {
			if (len == 0) {
				condCol = "c_fset is null ";
			} else {
				String set = srcTable.substring(1, 4);
				condCol = "c_fset = '" + set + "'";
			}
		} else if (tableSort.equals("NFL")) {
			if (len == 0) {
				condCol = "c_year is null ";
			} else {
				String year = srcTable.substring(1, 5);
				condCol = "c_year = '" + year + "'";
			}
		} else if (tableSort.equals("NFZHL") || tableSort.equals("NFYFZHL")) {
			if (len == 0) {
				condCol = "c_fset is null ";
			} else {
				// For NFZHL and NFYFZHL, the set code is the three characters just before position
				// len, and the year is characters 1 to 4.
				String set = srcTable.substring(len - 3, len);
				String year = srcTable.substring(1, 5);
				condCol = "c_fset = '" + set + "' and c_year='" + year + "'";
			}
		} else if (tableSort.equals("QZL")) {
			if (len == 0) {
				condCol = "c_group is null ";
			} else {
				// The group value is bound as a parameter rather than inlined, so it is added to
				// params after the date values, in placeholder order.
				condCol = "c_group = ?";
				params.add(srcTable.substring(3, 6));
			}
		}
		// A where clause longer than one character means a date filter already exists, so the name
		// condition is joined with "and".
		if (where.length() > 1) {
			where += " and " + condCol;
		} else {
			where = " where " + condCol;
		}
		return where;
	}

	

	private int count(String tableName, String where, Connection conn)
			throws Exception {
		return count(tableName, where, new ArrayList<String>(), conn);
	}

	/**
	 * Runs "select count(1)" with each parameter bound as a string in order. It logs the SQL,
	 * returns 0 if no row comes back, and rethrows any failure after printing it.
	 */
	private int count(String tableName, String where, List<String> params,
			Connection conn) throws Exception {
		PreparedStatement stm = null;
		int count = 0;
		ResultSet rs = null;
		try {
			String sql = "select count(1) from " + tableName + "  "
					+ where;
			this.logger.log(sql);
			stm = conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				stm.setString(i + 1, params.get(i));
			}
			rs = stm.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			DaoTools.close(null, stm, rs);
		}
		return count;
	}

	/**
	 * Appends "(n)" to each entry's detail, where n is the source row count for the table in its
	 * C_INFO_NAME. The counts come from one DaoTools map keyed by upper-case table name.
	 */
	public void findTableNames(DbLink dbLink, List<DataCollect> dataListTemp) throws Exception {
		DbPool srcPool = DbPoolFactory.getInstance(dbLink).getPool(dbLink.getC_CONN_CODE());
		Connection conn = srcPool.getConnection();
		
		Statement stmt=null;
		try {
			conn.setAutoCommit(false);
			stmt=conn.createStatement();
			Map<String,String> tableCount=DaoTools.queryTables(dbLink.getC_DB_TYPE(), stmt);
			for(DataCollect data:dataListTemp){
				String cfg_table=data.getC_INFO_NAME();
				// Placeholders are replaced with zeros to form the name that is looked up. For
				// example, "A{year}{port}T" becomes "A0000000T". A name not found in the map shows
				// as "(0)".
				cfg_table=cfg_table.replace("{year}", "0000");
				cfg_table=cfg_table.replace("{port}", "000");
				cfg_table=cfg_table.replace("{group}", "000");
				
				if(data.getC_INFO_NAME().equals("")){
					continue;
				}
				String count=tableCount.get(cfg_table.toUpperCase());
				if(count==null){
					count="0";
				}
				data.setC_INFO_DETAIL(data.getC_INFO_DETAIL()+"("+count+")");
			}
			
		} catch (Exception ex) {
			throw ex;
		} finally {
			conn.setAutoCommit(true);
			closeStatementFinal(stmt);
			releaseConnection(conn);
		}
	}

	/**
	 * Returns a message with the total row count of srcTableName on the source link, or an empty
	 * string if the count query returns no row.
	 */
	public String querySrcTable(String srcTableName, DbLink dbLink)
			throws Exception {
		DbPool srcPool = DbPoolFactory.getInstance(dbLink).getPool(dbLink.getC_CONN_CODE());
		Connection srcConn = srcPool.getConnection();
		String res="";
		ResultSet rs = null;
		Statement stm=null;
		try{
			String sql="select count(*) from "+srcTableName;
			stm=srcConn.createStatement();
			rs = stm.executeQuery(sql);
			if(rs.next()){
				res="【"+srcTableName+"】"+"表共有"+rs.getString(1)+"条数据,";
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
			
		}finally{
			DaoTools.close(null, stm, rs);
			releaseConnection(srcConn);
		}
		return res;
	}

	/**
	 * Reads the column layout of srcTableName from the source into a TableDesc. It then selects
	 * its rows, filtered by an optional date range and an optional portfolio list, and streams
	 * them into the middle table through insert. The return value is the number of rows read.
	 */
	public long migDataByTableAllName(String srcTableName, String cfg_table,
			String tableSort, DbLink dbLink, String dateCol, String portCol,
			String beginDate, String endDate, String table,String sysCls,String port) throws Exception {
		DbPool srcPool = DbPoolFactory.getInstance(dbLink).getPool(dbLink.getC_CONN_CODE());
		Connection srcConn = srcPool.getConnection();
		Connection conn = this.loadNewConnection();
		
		long count=0;
		try {
			conn.setAutoCommit(false);
			StringBuffer where = new StringBuffer();
			TableDesc desc = new TableDesc(srcTableName, tableSort);
			DaoTools.initTableDesc(srcTableName, desc, srcConn,0);
			
			String sql = "select * from " + desc.getTableName();
			List<String> params = new ArrayList<String>();
			if(dateCol != null && dateCol.length() > 1 && !dateCol.equals("C_YEAR")){
				if(dbLink.getC_DB_TYPE().toUpperCase().indexOf("SQL")>-1){
					sql += " where " + dateCol + ">=? and "
					+ dateCol + "<=?";
				}else{
					// On non-"SQL" database types the range is applied with to_date on yyyymmdd
					// strings.
					sql += " where " + dateCol
					+ " between to_date(?,'yyyymmdd') and to_date(?,'yyyymmdd')";	
				}
				params.add(beginDate);
				params.add(endDate);
					
			}
				
			
			// 以实际组合为条件子集表迁移显示
			if(desc.getCol("C_PORT_CODE") != null && port !=null ){
				// The split limit of -1 keeps trailing empty values, so "a|" binds two values, "a"
				// and "". The keyword is "and" only when the date condition above was added, and
				// this test must stay identical to that one.
				String inList = toInList(port.split("[|,]", -1), params);
				if(dateCol != null && dateCol.length() > 1 && !dateCol.equals("C_YEAR"))
					sql += " and c_port_code in ("+inList+")";
				else
					sql += " where c_port_code in ("+inList+")";
			}else if(portCol != null && desc.getCol(portCol) != null && port !=null){
			// When the table has no C_PORT_CODE but has portCol, the codes are first converted by
			// cvtHS30. If nothing matches, the empty result still binds one empty-string value.
			String inList = toInList(cvtHS30(port).split(",", -1), params);
				if(dateCol != null && dateCol.length() > 1 && !dateCol.equals("C_YEAR"))
					sql += " and "+portCol+" in ("+inList+")";
				else
					sql += " where "+portCol+" in ("+inList+")";
			}
			ResultSet rs = null;
			PreparedStatement stm = null;
			try {
				stm = srcConn.prepareStatement(sql);
				// A fetch size of 1000 keeps the streamed read from loading the whole table at
				// once.
				stm.setFetchSize(1000);
				for (int i = 0; i < params.size(); i++) {
					stm.setString(i + 1, params.get(i));
				}
				rs = stm.executeQuery();
				
				// For GZv4.5 the first two characters of cfg_table are dropped from the target
				// name, which matches the rule used by the count check.
				if(sysCls.equals("GZv4.5")){
					count+= insert("md_"+cfg_table.substring(2),rs, desc, conn, table ,dbLink,sysCls);
				}else{
					count+= insert("md_"+cfg_table, rs, desc, conn, table,dbLink,sysCls);
				}
			} catch (Exception ex) {
				throw ex;
			} finally {
				closeResultSetFinal(rs);
				closeStatementFinal(stm);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			conn.setAutoCommit(true);
			this.releaseConnection(conn);
			this.releaseConnection(srcConn);
		}
		return count;
	}

	/**
	 * Adds one placeholder per value and appends the values to params in the same order, so bind
	 * positions follow the SQL text. An empty array yields an empty string.
	 */
	private String toInList(String[] values, List<String> params) {
		StringBuilder buf = new StringBuilder();
		for (String value : values) {
			if (buf.length() > 0) {
				buf.append(",");
			}
			buf.append("?");
			params.add(value);
		}
		return buf.toString();
	}


	/**
	 * Builds an insert from the TableDesc columns, SRC, and the columns for the table sort, and
	 * copies every remaining row of rs. Rows are written in batches of 10000, and each batch is
	 * committed, so a failure leaves earlier batches committed. This relies on the caller having
	 * turned autocommit off. A MigResult log entry is written on both success and failure.
	 */
	public long insert(String targetTable, ResultSet rs, TableDesc desc,
			Connection conn, String table, DbLink dbLink, String sysCls) throws Exception {
		StringBuilder colbuf = new StringBuilder();
		StringBuilder valuesBuf = new StringBuilder();
		List<ColDef> colList = desc.getColList();

		for (ColDef col : colList) {
			colbuf.append(",");
			colbuf.append(col.getColName());
			valuesBuf.append(",?");
		}
		// For other sysCls the target is "md_" plus cfg_table, so this equals the number of
		// characters the source name adds. For example, "A001TBL" against "md_TBL" gives 7 - 6 + 3
		// = 4. For GZv4.5 the target is one character longer than cfg_table, so adding 2 gives one
		// more than that difference.
		int tableLegth=0;
		if(sysCls.equals("GZv4.5")){
			tableLegth=desc.getTableName().length() - targetTable.length() + 2;
		}else{
			tableLegth=desc.getTableName().length() - targetTable.length() + 3;
		}
		boolean zhlFlg = desc.getTableSort().equals("ZHL");
		boolean nflFlg = desc.getTableSort().equals("NFL");
		boolean nfzhlFlg = desc.getTableSort().equals("NFZHL");
		boolean nfyfzhlFlg = desc.getTableSort().equals("NFYFZHL");
		boolean qzlFlg = desc.getTableSort().equals("QZL");
		String fsetCode="",fnyear="",src="",fgroup="";
		this.logger.log(desc.getTableName());
		src = dbLink.getC_CONN_CODE();
		colbuf.append(", SRC");
		valuesBuf.append(",").append("?");
		
		if(targetTable.equalsIgnoreCase("md_ETFACCOUNT")){
			colbuf.append(", C_RELA_NUM");
			// The ETF relation number comes from the sequence inside the SQL, so it has no bind
			// parameter.
			valuesBuf.append(",").append(" SEQU_R_FR_ETF_MAIN.NEXTVAL ");
		}
		if (zhlFlg) {
			colbuf.append(", c_fset");
			valuesBuf.append(",").append("?");
			if(tableLegth==0){
				fsetCode="";
			}else{
				// Characters from 1 up to tableLegth give the set code; with tableLegth 4 that is
				// three characters.
				fsetCode = desc.getTableName().substring(1, tableLegth);
			}	
		} else if (nflFlg) {
			colbuf.append(", c_year");
			valuesBuf.append(",").append("?");
			if(tableLegth==0){
				fnyear="";
			}else{
				fnyear = desc.getTableName().substring(1, 5);
			}	
		} else if (nfzhlFlg) {
			
			// A NFZHL table with no name suffix returns 0 before any row is read, and no MigResult
			// is written.
			if((tableLegth)<1)return 0;
			
			colbuf.append(", c_fset,c_year");
			valuesBuf.append(",?,?");
			fnyear = desc.getTableName().substring(1, 5);
			fsetCode = desc.getTableName().substring(
					tableLegth - 3, tableLegth);
		} else if (nfyfzhlFlg) {
			if((tableLegth)<1)return 0;
			
			colbuf.append(", c_fset,c_year");
			valuesBuf.append(",?,?");
			fnyear = desc.getTableName().substring(1, 5);
			fsetCode = desc.getTableName().substring(
					tableLegth - 3, tableLegth);
		} else if (qzlFlg) {
			colbuf.append(", c_group");
			valuesBuf.append(",").append("?");
			if(tableLegth==0){
				fgroup="";
			}else{
				fgroup = desc.getTableName().substring(3, 6);
			}
		}
		// Placeholder order is the table columns, then SRC, then the columns for the sort, and the
		// row loop binds values in exactly this order.
		String insertSql = "insert into " + targetTable + " (" + colbuf.substring(1) + ") values ("
				+ valuesBuf.substring(1) + ")";
		MigResult migResult = new MigResult();
		migResult.setC_BEGIN(DateUtil.getNow(MigResult.DATE_FORMAT));
		migResult.setC_SQL(insertSql);
		migResult.setC_FUN_CLS("DATA_MIG");
		PreparedStatement pstmt = null;
		long count = 0;
		try {
			pstmt = conn.prepareStatement(insertSql);
			while (rs.next()) {
				count++;
				int index = 1;
				for (ColDef col : colList) {
					// A null CLOB is written as a single space of length 1. Any other CLOB is read
					// as a string and streamed with its length. Non-CLOB columns are bound by the
					// column's own value helper.
					if (col.getDataType().equals("CLOB")) {
						StringReader strClob = null;
						if (rs.getClob(col.getColName()) == null) {
							strClob = new StringReader(" ");
							pstmt.setCharacterStream(index++, strClob, 1);
						} else {
							strClob = new StringReader(rs.getString(col.getColName()));
							pstmt.setCharacterStream(index++, strClob, rs
									.getString(col.getColName()).length());
						}
					} else {
						col.getGetValUtil().setValue(rs, col.getColName(),
								pstmt, index++);
					}
				}
				colbuf.append(", SRC");
				valuesBuf.append(",").append("?");
				if(targetTable.equalsIgnoreCase("md_ETFACCOUNT")){
					colbuf.append(", C_RELA_NUM");
					valuesBuf.append(",").append(" SEQU_R_FR_ETF_MAIN.NEXTVAL ");
				}
				// SRC holds the link's connection code and marks which source each row came from;
				// deleteMdTable filters on it.
				pstmt.setString(index++, src);
				if (zhlFlg) {
					colbuf.append(", c_fset");
					valuesBuf.append(",").append("?");
					pstmt.setString(index++, fsetCode);
				} else if (nflFlg) {
					colbuf.append(", c_year");
					valuesBuf.append(",").append("?");
					pstmt.setString(index++, fnyear);
				} else if (nfzhlFlg) {
					colbuf.append(", c_fset,c_year");
					valuesBuf.append(",?,?");
					pstmt.setString(index++, fsetCode);
					pstmt.setString(index++, fnyear);
				} else if (nfyfzhlFlg) {
					colbuf.append(", c_fset,c_year");
					valuesBuf.append(",?,?");
					pstmt.setString(index++, fsetCode);
					pstmt.setString(index++, fnyear);
				} else if (qzlFlg) {
					colbuf.append(", c_group");
					valuesBuf.append(",?");
					pstmt.setString(index++, fgroup);
				}
				pstmt.addBatch();
				// For example, 25000 rows give commits at 10000 and 20000, and the remaining 5000
				// are flushed after the loop. Zero rows skip the final flush because 0 % 10000 is
				// 0.
				if (count % 10000 == 0) {
					pstmt.executeBatch();

					conn.commit();

				}
			}
			if (count % 10000 != 0) {
				pstmt.executeBatch();
				conn.commit();
			}
			migResult.setC_STATE("成功");
			migResult.setC_MESSAGE(table + ":" + "迁移源表【" + desc.getTableName()
					+ "】数据共【" + count + "】条！");
			migResult.setC_COUNT(Integer.valueOf(String.valueOf(count)));
			return count;
		} catch (Exception ex) {
			migResult.setC_STATE("失败");
			migResult.setC_MESSAGE(table + ":" + ex.getMessage());
			throw ex;
		} finally {
			// The result set passed in by the caller is closed here, and the log entry gets its
			// end time in every case.
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			migResult.setC_END(DateUtil.getNow(MigResult.DATE_FORMAT));
			LogUtil.writeLog(migResult);
		}
	}

	/**
	 * Deletes the rows earlier copied from the link found by dbCode, within a single transaction.
	 * The delete can be narrowed by a date range and, when cls is "1" and port is not blank, by a
	 * portfolio list. port must not be null. Bind order is SRC, the two dates, then the list
	 * array.
	 */
	public String deleteMdTable(String cfg_table, String dateCol, String portCol,
			String beginDate, String endDate,String port,String cls,String dbCode) throws Exception {
		Connection conn = null;
		PreparedStatement stm = null;
		int index = 1;
		IDbLinkDataService dblinkService = (IDbLinkDataService) YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
		DbLink dbLink = (DbLink) dblinkService.getDataByCode(dbCode);
		try {
			conn = this.loadNewConnection();
			conn.setAutoCommit(false);
			String ports="";
			String sql = "delete from "+"md_"+cfg_table+" WHERE SRC = ?";
			boolean hasDateCond = false;
			if(dateCol != null && dateCol.length() > 1){
				if(!dateCol.equals("C_YEAR")){
					sql +=" and  "+ dateCol +" >= to_date(?,'yyyyMMdd') and "+ dateCol +" <= to_date(?,'yyyyMMdd')";
				}else{
					// For C_YEAR the bounds are the first four characters of beginDate and
					// endDate; Oracle treats SUBSTR position 0 as 1.
					sql +=" and  "+ dateCol+" >= SUBSTR(?,0,4) and "+ dateCol +" <= SUBSTR(?,0,4)";
				}
				hasDateCond = true;
			}
			if(dbLink.getC_DB_MARK().contains("4.5")){
				// The trailing space in both patterns limits the replacement to the table name
				// right after "from".
				sql = sql.replace("md_"+cfg_table+" ", "md_"+cfg_table.substring(2)+" ");
				ports= port.replace("|", ",");
				if(cls.equals("1")&& port.trim().length() > 0)
					sql += " and c_port_code in (SELECT * FROM TABLE(?))";
			}else if(dbLink.getC_DB_MARK().contains("other")){
				ports = cvtHS30(port);
				if(cls.equals("1")&& port.trim().length() > 0)
					sql += " and "+portCol+" in (SELECT * FROM TABLE(?))";
			}else{
				// Links that are neither 4.5 nor "other" filter on c_fset, so their portfolio
				// codes are first mapped to set codes by cvt.
				ports = cvt(port);
				if(cls.equals("1")&& port.trim().length() > 0)
					sql += " and c_fset in (SELECT * FROM TABLE(?))";
			}
			
			stm = conn.prepareStatement(sql);
			stm.setString(index++, dbLink.getC_CONN_CODE());
			if(hasDateCond){
				stm.setString(index++, beginDate);
				stm.setString(index++, endDate);
			}
			if(cls.equals("1")&& port.trim().length() > 0)
				stm.setArray(index++,  OraDbTool.newInstance().sqlOverLongCondition(
						ports, conn));
			stm.executeUpdate();
			conn.commit();
			conn.setAutoCommit(true);
		} catch (Exception ex) {
			throw ex;
		} finally {
			this.closeStatementFinal(stm);
			this.releaseConnection(conn);
		}
		// Always returns an empty string, and failures reach the caller as exceptions.
		return "";
	}
	
	/**
	 * 将组合代码转换为实际组合代码；
	 */
	public String cvt(String c_port_code){
		String setCode = "";
		c_port_code=c_port_code.replace("|", ",");
		Connection conn = null;
		conn = this.loadNewConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Returns the last three characters of fsetcode for every fjjdm in the code list, joined
		// with commas in result order. No matches give an empty string. Codes may be split by "|"
		// or ",", and any failure is rethrown as a RuntimeException.
		final String sql="select substr(fsetcode,-3) from md_t_cssysjj where fjjdm in (SELECT * FROM TABLE(?))";
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setArray(
					1,
					OraDbTool.newInstance().sqlOverLongCondition(
							c_port_code.toString(), conn));
			rs = pstmt.executeQuery();
			while (rs.next()) {
				if (setCode.trim().length() > 0) {
					setCode += "," + rs.getString(1);
				} else {
					setCode = rs.getString(1);
				}
			}
		} catch (Exception ex) {
			ex.getStackTrace();
			throw new RuntimeException(ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		
		return setCode;
	}
	
	/**
	 * 将组合代码转换为实际组合代码；
	 */
	public String cvtHS30(String c_port_code){
		String setCode = "";
		c_port_code=c_port_code.replace("|", ",");
		Connection conn = null;
		conn = this.loadNewConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		 // Returns the L_FUNDID of each VC_CODE in the list, joined with commas, with the same
		 // empty-result and error behaviour as cvt.
		 final String sql="select L_FUNDID from md_tfundinfo where VC_CODE in (SELECT * FROM TABLE(?))";
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setArray(
					1,
					OraDbTool.newInstance().sqlOverLongCondition(
							c_port_code.toString(), conn));
			rs = pstmt.executeQuery();
			while (rs.next()) {
				if (setCode.trim().length() > 0) {
					setCode += "," + rs.getString(1);
				} else {
					setCode = rs.getString(1);
				}
			}
		} catch (Exception ex) {
			ex.getStackTrace();
			throw new RuntimeException(ex);
		} finally {
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		
		return setCode;
	}

	/**
	 * src must be "code,mark"; text without a comma fails at index 1. The mark selects which
	 * middle table holds the portfolio codes, and the code filters on SRC. An exception during the
	 * query is swallowed, so the rows collected so far are returned.
	 */
	public List<String> getPortListBySrc(String src) {
		List<String> ports = new ArrayList<String>();
		Connection conn = loadNewConnection();
		String sql="";
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		String[] dbcode_src=src.split(",");
		if(dbcode_src[1].contains("4.5")){
			sql="select c_port_code from md_p_ab_port where src = ?";
		}else if(dbcode_src[1].contains("QTXT")){
			sql="select VC_CODE from md_tfundinfo where src = ?";
		}else {
			sql="select fjjdm from md_t_cssysjj where src = ?";
		}
		try {
			pstmt=conn.prepareStatement(sql);
            pstmt.setString(1, dbcode_src[0]);
            rs=pstmt.executeQuery();
			while(rs.next()){
				ports.add(rs.getString(1));
			}
		} catch (Exception e) {
			e.getStackTrace();
		}finally{
			this.closeResultSetFinal(rs);
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		
		return ports;
	}

}
