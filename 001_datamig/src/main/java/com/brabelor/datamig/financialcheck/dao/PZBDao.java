/*
 * Runs JDBC reads for a per-port check: finding a port's C_ASS_CODE, testing its plan code for
 * QDII, building a map from resolved codes to FACCTCODE values, and loading detail rows as CwHd
 * beans. portToAss, checkIsQDII and queryMap each take a pooled connection from GeneralDao and
 * release it in finally. The three detail queries run on a connection the caller passes in and
 * close only their statement and result set, so the caller owns that connection and must release
 * it. Their SQL text comes from a new PZBSqlBuilder, which is also handed to ResultSetTools for
 * mapping rows to beans.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PZBDao extends GeneralDao {

	public PZBDao(DbPool dbPool, SQLBuilder dbNameResolver) {
		super(dbPool, dbNameResolver);
	}

	/**
	 * Returns the C_ASS_CODE mapped to the given port code, using only the first row if several
	 * match; with no match the port code itself comes back unchanged.
	 */
	public String portToAss(String portStr) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = loadNewConnection();
			sql="SELECT C_ASS_CODE FROM T_P_AB_PORT WHERE C_PORT_CODE = ?";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, portStr);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				portStr = rs.getString(1);
		    }
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
		return portStr;
	}
	
	/**
	 * Looks up plan codes for the port and year through getPlanCode1 and reports whether the last
	 * row read contains QDII; with no rows the result stays empty and the answer is false.
	 */
	public boolean checkIsQDII(String portStr, String date) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String result = "";
		PZBSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new PZBSqlBuilder();
			conn = loadNewConnection();
			sql = dsServiceBuilder.getPlanCode1();
			// The year is the text before the first hyphen, so the date is expected as yyyy-MM-dd.
			String year = date.split("-")[0];
			logger.debug(sql.toString());
			pstmt = conn.prepareStatement(sql);
			int i = 1;
			pstmt.setString(i++, portStr);
			pstmt.setString(i++, year);
			rs = pstmt.executeQuery();
			// Each row overwrites result, so only the last row's C_PLAN_CODE is tested.
			while (rs.next()) {
				result = rs.getString("C_PLAN_CODE");
			}
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
		if(result.contains("QDII")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Runs getDetailDataSql for one port and date on the caller's connection and maps each row to
	 * CwHd; the connection is neither closed nor released here.
	 */
	public List<BasePojo> queryDetialData(String portStr, String date, Connection conn) {
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String sql = "";
		String year = date.split("-")[0];
		ResultSetTools rsTools = null;
		CwHd t = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();
		PZBSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new PZBSqlBuilder();
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
			sql = dsServiceBuilder.getDetailDataSql();
			// Eighteen positional parameters follow in three groups of 8, 6 and 4, each starting
			// with port then year, and they must match the placeholder order in getDetailDataSql.
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, portStr);
			pstm.setString(2, year);
			pstm.setString(3, date);
			pstm.setString(4, portStr);
			pstm.setString(5, date);
			pstm.setString(6, portStr);
			pstm.setString(7, date);
			pstm.setString(8, portStr);
			
			pstm.setString(9, portStr);
			pstm.setString(10, year);
			pstm.setString(11, date);
			pstm.setString(12, portStr);
			pstm.setString(13, date);
			pstm.setString(14, portStr);
			
			pstm.setString(15, portStr);
			pstm.setString(16, year);
			pstm.setString(17, date);
			pstm.setString(18, portStr);
			logger.debug(sql);
			rs = pstm.executeQuery();
			while (rs.next()) {
				t = (CwHd) rsTools.ResultToBeanGeneric(rs, CwHd.class);
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstm);
		}
	}
	
	/**
	 * Uses the same bindings and mapping as queryDetialData but with getDetailDataSqlQdii, so that
	 * SQL must take the same eighteen placeholders in the same order.
	 */
	public List<BasePojo> queryDetialDataQdii(String portStr, String date, Connection conn) {
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String sql = "";
		String year = date.split("-")[0];
		ResultSetTools rsTools = null;
		CwHd t = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();
		PZBSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new PZBSqlBuilder();
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
			sql = dsServiceBuilder.getDetailDataSqlQdii();
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, portStr);
			pstm.setString(2, year);
			pstm.setString(3, date);
			pstm.setString(4, portStr);
			pstm.setString(5, date);
			pstm.setString(6, portStr);
			pstm.setString(7, date);
			pstm.setString(8, portStr);
			
			pstm.setString(9, portStr);
			pstm.setString(10, year);
			pstm.setString(11, date);
			pstm.setString(12, portStr);
			pstm.setString(13, date);
			pstm.setString(14, portStr);
			
			pstm.setString(15, portStr);
			pstm.setString(16, year);
			pstm.setString(17, date);
			pstm.setString(18, portStr);
			logger.debug(sql);
			rs = pstm.executeQuery();
			while (rs.next()) {
				t = (CwHd) rsTools.ResultToBeanGeneric(rs, CwHd.class);
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstm);
		}
	}
	
	/**
	 * 该方法查询科目代码V45到科目代码V40的对应关系
	 * @param date
	 * @param portStr
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, List<String>> queryMap(String date, String portStr) throws Exception {
		// Unlike the other methods, failures here are rethrown unwrapped, so callers get the raw
		// exception, such as an SQLException, rather than a DataAccessException.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		HashMap < String, List <String> > v45KmList = new HashMap < String ,List <String> > ();
		try {
			conn = loadNewConnection();
			// The SQL fills the <SEC> and <CA> markers in C_KM_CODE from C_SEC_CODE and c_ca_code,
			// so the map keys are resolved codes.
			sql = "SELECT replace(replace(C_KM_CODE,'<SEC>',C_SEC_CODE),'<CA>',c_ca_code) as C_KM_CODE,"
					+ "FACCTCODE FROM MD_KM_MAP WHERE FYEAR = ? AND FJJDM = ? order by FACCTCODE desc";
			pstmt = conn.prepareStatement(sql);
			// The year is the first four characters of date, so date needs at least four
			// characters or substring throws.
			pstmt.setString(1, date.substring(0,4));
			pstmt.setString(2, portStr);
			rs = pstmt.executeQuery();
			// Rows arrive sorted by FACCTCODE descending, so each list keeps that order; when a
			// key repeats, its FACCTCODE is appended without a duplicate check.
			while (rs.next()) {
				String facctCodeStr = rs.getString("FACCTCODE");
				String kmCodeStr =  rs.getString("C_KM_CODE");
				if(v45KmList.containsKey(kmCodeStr)){
					v45KmList.get(kmCodeStr).add(facctCodeStr);
				}else{
					List<String> portList = new ArrayList<String>();
					if(!portList.contains(facctCodeStr)){
						portList.add(facctCodeStr);
					}
					v45KmList.put(kmCodeStr,portList);
				}
		    }
			return v45KmList;
		} catch (Exception ex) {
			throw ex;
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}
	
	/**
	 * Parses date as yyyy-MM-dd into a java.sql.Date and binds it twice, alternating with the port
	 * code, for getDetailDataSqlV45; a bad date format surfaces as DataAccessException.
	 */
	public List<BasePojo> queryDetialDataV45(String portStr, String date, Connection conn) {
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String sql = "";
		ResultSetTools rsTools = null;
		CwHd t = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();
		PZBSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new PZBSqlBuilder();
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			java.sql.Date Ddate = null;
			Ddate = new java.sql.Date(df.parse(date).getTime());
			sql = dsServiceBuilder.getDetailDataSqlV45();
			pstm = conn.prepareStatement(sql);
			pstm.setDate(1, Ddate);
			pstm.setString(2, portStr);
			pstm.setDate(3, Ddate);
			pstm.setString(4, portStr);
			logger.debug(sql);
			rs = pstm.executeQuery();
			while (rs.next()) {
				t = (CwHd) rsTools.ResultToBeanGeneric(rs, CwHd.class);
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstm);
		}
	}

}
