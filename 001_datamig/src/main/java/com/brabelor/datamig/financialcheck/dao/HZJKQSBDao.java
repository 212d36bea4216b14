/*
 * Loads detail rows for the settlement comparison: HZJKQSBSqlbuilder supplies the query, and each
 * result row becomes an HzjkqsbPojo. The caller supplies the connection and also closes it.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.HzjkqsbPojo;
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
import java.util.List;

public class HZJKQSBDao extends GeneralDao {
	public HZJKQSBDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}

	/**
	 * The date must be yyyy-MM-dd. It is bound twice together with the port code, in the order
	 * date, port, date, port, which matches the four placeholders in getDetailDataSql.
	 */
	public List<BasePojo> queryDetialData(String portCode, String date, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		Date actDate = null;

		ResultSetTools rsTools = null;
		HzjkqsbPojo t = null;

		HZJKQSBSqlbuilder dsServiceBuilder = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();

		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			actDate = new Date(df.parse(date).getTime());

			dsServiceBuilder = new HZJKQSBSqlbuilder();
			// The builder is passed to ResultSetTools so that row mapping can resolve column names
			// through getColumnNameByProperty.
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);

			sql = dsServiceBuilder.getDetailDataSql();

			pstmt = conn.prepareStatement(sql.toString());

			int i = 1;
			// Placeholders 1 and 2 filter the imported rows by date and by path-derived code;
			// placeholders 3 and 4 filter the current trade rows by date and port.
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, portCode);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, portCode);
			logger.debug(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				t = (HzjkqsbPojo) rsTools.ResultToBeanGeneric(rs, HzjkqsbPojo.class);
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			// A parse, SQL or mapping failure is wrapped in DataAccessException with the cause
			// kept; the result set and statement are closed in finally either way.
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
	}
}
