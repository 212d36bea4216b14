/*
 * Runs one detail query for a port and a yyyy-MM-dd date, both read from a parameter map, and maps
 * each row to CwHd through a caller-supplied JDBC connection. The SQL text comes from
 * QCSSqlBuilder, and the same builder is handed to ResultSetTools for mapping columns to bean
 * fields. Only the statement and result set are closed here; the connection stays open for the
 * caller to release.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.util.YssFun;
import com.brabelor.framework.util.DateUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 期初试算平衡表查询展示数据Dao
 *
 */
public class QCSDao extends GeneralDao {

	public QCSDao(DbPool dbPool, SQLBuilder dbNameResolver) {
        super(dbPool, dbNameResolver);
    }
	/**
	 * 查询试算平衡表详细数据
	 * @param paraMap
	 * @param conn
	 * @return
	 */
	public List<BasePojo> queryDetialData(HashMap < String ,Object> paraMap, Connection conn) throws ServiceException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String strPort = "";
		java.sql.Date actDate = null;
		ResultSetTools rsTools = null;
		CwHd t = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();
		QCSSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new QCSSqlBuilder();
			rsTools = new ResultSetTools(dbNameResolver,dsServiceBuilder);
			sql= dsServiceBuilder.getDetailDataSql(); 
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// D_DATE must be a yyyy-MM-dd string; a missing key gives a NullPointerException and a
			// bad format a ParseException, and the catch below rethrows both as
			// DataAccessException.
			actDate =  new java.sql.Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
			java.sql.Date d = YssFun.toSqlDate(DateUtil.nextMonth(actDate,-1));
			d = YssFun.toSqlDate(DateUtil.getLastNatureDayOnMonth(d));
			// Whatever ARRAY_C_ASS_CODE holds is bound as one string parameter through its
			// toString.
			strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();
			// The year is the text before the first hyphen of D_DATE, so a yyyy-MM-dd value gives
			// its four digits.
			String year = paraMap.get("D_DATE").toString().split("-")[0];
			pstmt = conn.prepareStatement(sql.toString());
			// Parameters are bound by position through i, so the order must match the placeholders
			// in getDetailDataSql: port, date, port, year plus 00, then date, port, year, port.
			int i = 1;
			pstmt.setString(i++, strPort); //查询条件组合:1--科目表里的科目*,期初数最后日期在期末日期之前的科目
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			// Appending "00" turns a year YYYY into the six-character value YYYY00.
			pstmt.setString(i++, year+"00");
			
			pstmt.setDate(i++, actDate); //查询条件组合:2--科目表与机构科目比例表的相同的科目
			pstmt.setString(i++, strPort);
			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);
			
			logger.debug(sql.toString());
			rs = pstmt.executeQuery();

			while (rs.next()) {
				t = (CwHd) rsTools.ResultToBeanGeneric(rs,CwHd.class);
				dataList.add(t);
			}
		} catch (Exception ex) {
			throw new DataAccessException("查询失败："
					+ ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
		// An empty list comes back when no row matches; failures never reach this line because the
		// catch rethrows them.
		return dataList;
	}

}
