/*
 * Reads valuation-table check data from the database for one portfolio and one date. Both come
 * from a parameter map with keys D_DATE (text in "yyyy-MM-dd" form) and ARRAY_C_ASS_CODE. Each
 * query method gets its SQL from a fresh GZBSqlBuilder, binds the placeholders by position in the
 * exact order that SQL expects, and turns each row into a CwHd, either through ResultSetTools or
 * by hand. Methods that take a Connection use the caller's connection and close only their own
 * statement and result set, while portToAss, getPlanCode, queryMap, queryMap2 and insertResult
 * open and release their own. insertResult replaces the stored results for a portfolio and date by
 * deleting and then inserting from the detail SQL in one transaction.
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
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.api.util.YssD;
import com.brabelor.framework.api.util.YssFun;
import com.brabelor.framework.util.DateUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 估值表核对
 */
public class GZBDao extends GeneralDao {
	public GZBDao(DbPool dbpool, SQLBuilder dbbuilder) {
		super(dbpool, dbbuilder);
	}

	/**
	 * 查询详情数据
	 *
	 * @param paraMap
	 * @return
	 * @throws ServiceException
	 */
	public List<BasePojo> queryDetialData(HashMap<String, Object> paraMap, Connection conn) throws ServiceException {
		// Returns one CwHd per row of the detail SQL, in query order, or an empty list when
		// nothing matches. Any failure, including a missing map key or an unparsable date, is
		// rethrown as DataAccessException.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String strPort = "";
		Date actDate = null;
		ResultSetTools rsTools = null;
		CwHd t = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();
		GZBSqlBuilder dsServiceBuilder = null;
		try {
			// The year is the text before the first "-", so "2023-06-30" gives "2023". A null
			// D_DATE throws NullPointerException here, which the catch below wraps.
			String cdate = (String) paraMap.get("D_DATE");
			String year = cdate.split("-")[0];
			dsServiceBuilder = new GZBSqlBuilder();
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
			sql = dsServiceBuilder.getDetailDataSql();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// The same D_DATE text is parsed again into a java.sql.Date for the date placeholders.
			actDate = new java.sql.Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
			strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();
            // portToAss opens its own connection for this lookup. When the portfolio has no
            // mapping, it returns the portfolio code unchanged.
            String assCode = portToAss(strPort);
			pstmt = conn.prepareStatement(sql.toString());
            // The year is passed as the date argument. getPlanCode splits it on "-", which leaves
            // "2023" as "2023". The result is an empty string when no plan code is found.
            String planCode = getPlanCode(strPort, year);
			// There are 35 bindings in the blocks below, grouped as the SQL's blocks are. Their
			// count, order and types must match getDetailDataSql exactly, and insertResult repeats
			// the same sequence. Adding or moving one shifts every later value into the wrong
			// condition.
			int i = 1;

			pstmt.setString(i++, year);
            pstmt.setString(i++, strPort);
			pstmt.setString(i++, assCode);
			pstmt.setDate(i++, actDate);

			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);
            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);
            pstmt.setDate(i++, actDate);
            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

			pstmt.setString(i++, assCode);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setString(i++, year);
            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);
            pstmt.setString(i++, year);
            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setString(i++, planCode);
			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);

			// Each row is mapped by column name onto a new CwHd by ResultToBeanGeneric.
			rs = pstmt.executeQuery();
			while (rs.next()) {
				t = rsTools.ResultToBeanGeneric(rs, CwHd.class);
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			// Only the statement and result set are closed. The connection belongs to the caller
			// and stays open.
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
	}

	/**
	 * 查询QDII详情数据
	 *
	 * @param paraMap
	 * @return
	 * @throws ServiceException
	 */
	public List<BasePojo> queryQdiiDetialData(HashMap<String, Object> paraMap, Connection conn) throws ServiceException {
		// Works like queryDetialData but uses the QDII detail SQL, which takes 28 bindings and no
		// plan code.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String strPort = "";
		Date actDate = null;
		ResultSetTools rsTools = null;
		CwHd t = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();
		GZBSqlBuilder dsServiceBuilder = null;
		try {
			String cdate = (String) paraMap.get("D_DATE");
			String year = cdate.split("-")[0];
			dsServiceBuilder = new GZBSqlBuilder();
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
			sql = dsServiceBuilder.getQdiiDetailDataSql();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			actDate = new java.sql.Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
			strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();
            String assCode = portToAss(strPort);
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;

			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);
			pstmt.setString(i++, assCode);
			pstmt.setDate(i++, actDate);

			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);

			pstmt.setString(i++, assCode);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);

			// This last block differs from the non-QDII detail query: year is bound twice in a row
			// before the final portfolio code.
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			pstmt.setString(i++, year);
			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				t = rsTools.ResultToBeanGeneric(rs, CwHd.class);
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
	}


	/**
	 * 查询科目为：ZCJZ、ZCHJ、FZHJ的数据
	 *
	 * @param paraMap
	 * @return
	 * @throws ServiceException
	 */
	public List<BasePojo> queryItemCodeData(HashMap<String, Object> paraMap, CwHd oldPojo,
			CwHd newPojo,Connection conn, boolean isQdii) throws ServiceException {
		// Loads the summary item-code rows and then corrects some of them in place. Which SQL is
		// used depends on isQdii, and the builder also receives oldPojo and newPojo. The number of
		// bindings differs with the flag: 9 for QDII and 14 otherwise.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String strPort = "";
		Date actDate = null;
		ResultSetTools rsTools = null;
		CwHd t = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();
		GZBSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new GZBSqlBuilder();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			actDate = new java.sql.Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
			strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();
            String assCode = portToAss(strPort);
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
			// The SQL and the later binding branches must agree on isQdii, or the placeholder
			// count will not match.
			if (isQdii) {
				sql = dsServiceBuilder.queryQDIIItemCodeDataSql(oldPojo, newPojo);
			} else {
				sql = dsServiceBuilder.queryItemCodeDataSql(oldPojo, newPojo);
			}
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;

			// The year is worked out after the statement is prepared. That order is harmless,
			// because it is only used when binding.
			String cdate = (String) paraMap.get("D_DATE");
			String year = cdate.split("-")[0];
			// These six bindings are common to both SQL variants.
			pstmt.setString(i++, strPort);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, assCode);
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, assCode);
			pstmt.setDate(i++, actDate);
			// The QDII SQL expects one extra ass code here. The non-QDII SQL instead expects the
			// three portfolio/date pairs in the block below.
			if (isQdii) {
				pstmt.setString(i++, assCode);
			}
			if (!isQdii) {

				pstmt.setString(i++, strPort);
				pstmt.setDate(i++, actDate);

				pstmt.setString(i++, strPort);
				pstmt.setDate(i++, actDate);

				pstmt.setString(i++, strPort);
				pstmt.setDate(i++, actDate);
			}

			// These final two bindings, year then portfolio code, close both variants.
			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				t = rsTools.ResultToBeanGeneric(rs, CwHd.class);
                //ZCJZ、ZCHJ 需加上未带价的估值增值
				if (!isQdii && (t.getC_KM_CODE().equals("ZCJZ") || t.getC_KM_CODE().equals("ZCHJ"))
						&& !strPort.equals("100155")) {
                    //查询未带价的估值增减
                    double sumYzj = getNoPriceSumYzj(strPort, cdate, year, conn);
                    // 原金额 + 未带价估值增值，保留两位小数
                    t.setN_ORIG_MONEY(YssD.roundD(YssD.addD(t.getN_ORIG_MONEY(), new BigDecimal(sumYzj)), 2));
                    // This applies only to non-QDII ZCJZ and ZCHJ rows whose portfolio is not
                    // "100155". The no-price sum is queried once for each such row, and only the
                    // original-money difference is recomputed. For example, if N_ORIG_MONEY is
                    // 100.00, the sum is 1.50 and N_ORIG_MONEY2 is 101.50, the amount becomes
                    // 101.50 and the difference 0. A row with a null C_KM_CODE throws
                    // NullPointerException and fails the whole call.
                    t.setN_ORIG_MONEY_DIFF(YssD.subD(t.getN_ORIG_MONEY(), t.getN_ORIG_MONEY2()));
					// The diff flag is set to 0 only when both differences are exactly zero by
					// compareTo, so 0.00 counts as zero. Otherwise the flag keeps the value the
					// query produced.
					if (BigDecimal.ZERO.compareTo(t.getN_ORIG_MONEY_DIFF()) == 0 &&
						BigDecimal.ZERO.compareTo(t.getN_PORT_MONEY_DIFF()) == 0) {
						t.setDiff(0);
					}
				}else if(strPort.equals("100155") && (t.getC_KM_CODE().equals("ZCJZ") ||
					t.getC_KM_CODE().equals("ZCHJ"))){
					// For portfolio "100155", ZCJZ and ZCHJ rows get both original amounts and
					// their difference forced to zero, whatever the isQdii flag. N_PORT_MONEY_DIFF
					// and the diff flag are left as loaded.
					t.setN_ORIG_MONEY(BigDecimal.ZERO);
					t.setN_ORIG_MONEY2(BigDecimal.ZERO);

					t.setN_ORIG_MONEY_DIFF(BigDecimal.ZERO);
				}else if (isQdii && (t.getC_KM_CODE().equals("FZHJ"))){
					// QDII FZHJ rows have the sign of the second-side amounts flipped, and then
					// both differences are recomputed. For example, N_PORT_MONEY 500 and
					// N_PORT_MONEY2 -500 becomes 500 against 500, which gives a difference of 0. A
					// null amount here throws NullPointerException.
					t.setN_ORIG_MONEY2(t.getN_ORIG_MONEY2().multiply(new BigDecimal(-1)));
					t.setN_PORT_MONEY2(t.getN_PORT_MONEY2().multiply(new BigDecimal(-1)));
					t.setN_PORT_MONEY_DIFF(YssD.subD(t.getN_PORT_MONEY(), t.getN_PORT_MONEY2()));
					t.setN_ORIG_MONEY_DIFF(YssD.subD(t.getN_ORIG_MONEY(), t.getN_ORIG_MONEY2()));
					if (BigDecimal.ZERO.compareTo(t.getN_ORIG_MONEY_DIFF()) == 0 &&
						BigDecimal.ZERO.compareTo(t.getN_PORT_MONEY_DIFF()) == 0) {
						t.setDiff(0);
					}
                }
				// Every row is added, whether or not one of the branches above changed it.
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
	}


    /**
     * 获取未带价的估值增值总额
     * @param strPort 组合代码
     * @param actDate
     * @param year
     * @param conn
     * @return
     * @throws Exception
     */
	private double getNoPriceSumYzj(String strPort, String actDate, String year, Connection conn) throws Exception {
		// Binds eight values and returns N_YZJ_MV from the first row only. This method takes the
		// date as text and converts it with YssFun.toSqlDate, rather than with the
		// SimpleDateFormat the other methods use.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		double sumYzj = 0;
		try{
			GZBSqlBuilder dsServiceBuilder = new GZBSqlBuilder();
			String yzjSql = dsServiceBuilder.getNoPriceSumYzj();
			pstmt = conn.prepareStatement(yzjSql);
			pstmt.setString(1, strPort);
			pstmt.setDate(2, YssFun.toSqlDate(actDate));
			pstmt.setString(3, strPort);
			pstmt.setDate(4, YssFun.toSqlDate(actDate));
			pstmt.setString(5, strPort);
			pstmt.setDate(6, YssFun.toSqlDate(actDate));
			pstmt.setString(7, year);
			pstmt.setString(8, strPort);
			rs = pstmt.executeQuery();
			// With no row the sum stays 0. A SQL NULL also reads as 0, because ResultSet.getDouble
			// returns 0 for NULL.
			if (rs.next()){
				sumYzj = rs.getDouble("N_YZJ_MV");
			}
		}catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
		return sumYzj;
	}

	/**
	 * 查询老数据的科目为：ZCJZ、ZCHJ、FZHJ的数据
	 *
	 * @param paraMap
	 * @return
	 * @throws ServiceException
	 */
	public List<CwHd> queryOldItemCodeData(HashMap<String, Object> paraMap,Connection conn) throws ServiceException {
		// Reads the item-code rows stored under the ass code and fills only the second-side fields
		// of each CwHd. The first-side fields stay unset.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String strPort = "";
		Date actDate = null;
		CwHd t = null;
		List<CwHd> dataList = new ArrayList<CwHd>();
		GZBSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new GZBSqlBuilder();
			sql = dsServiceBuilder.queryOldItemCodeData();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			actDate = new java.sql.Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
			strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();
            // The portfolio code is replaced by its ass code here, so both string placeholders
            // below receive the ass code, not the portfolio code.
            strPort = portToAss(strPort);
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			// There are four bindings in this order: date, code, year, code.
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			String cdate = (String) paraMap.get("D_DATE");
			String year = cdate.split("-")[0];
			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				t = new CwHd();
				t.setC_KM_CODE2(rs.getString("A0"));
				t.setN_AMOUNT2(rs.getBigDecimal("N_AMOUNT2"));
				t.setN_ORIG_MONEY2(rs.getBigDecimal("N_ORIG_MV2"));
				// The N_ORIG_COST2 column goes into N_PORT_MONEY2, not into a cost field.
				t.setN_PORT_MONEY2(rs.getBigDecimal("N_ORIG_COST2"));
				t.setC_KM_NAME2(rs.getString("A1"));
				t.setC_DC_CODE(rs.getString("A11"));
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
	}

	/**
	 * 查询新科目代码的科目为：ZCJZ、ZCHJ、FZHJ的数据
	 *
	 * @param paraMap
	 * @return
	 * @throws ServiceException
	 */
	public List<CwHd> queryNewItemCodeData(HashMap<String, Object> paraMap,Connection conn) throws ServiceException {
		// Has the same shape as queryOldItemCodeData, but binds the raw portfolio code without
		// portToAss and fills the first-side fields from the c_key_code and c_key_name columns.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String strPort = "";
		Date actDate = null;
		CwHd t = null;
		List<CwHd> dataList = new ArrayList<CwHd>();
		GZBSqlBuilder dsServiceBuilder = null;
		try {
			dsServiceBuilder = new GZBSqlBuilder();
			sql = dsServiceBuilder.queryNewItemCodeData();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			actDate = new java.sql.Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
			strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			pstmt.setDate(i++, actDate);
			pstmt.setString(i++, strPort);
			String cdate = (String) paraMap.get("D_DATE");
			String year = cdate.split("-")[0];
			pstmt.setString(i++, year);
			pstmt.setString(i++, strPort);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				t = new CwHd();
				t.setC_KM_CODE(rs.getString("c_key_code"));
				t.setC_KM_NAME(rs.getString("c_key_name"));
				t.setN_AMOUNT(rs.getBigDecimal("N_AMOUNT"));
				t.setN_ORIG_MONEY(rs.getBigDecimal("N_ORIG_MV"));
				// The N_ORIG_COST column goes into N_PORT_MONEY.
				t.setN_PORT_MONEY(rs.getBigDecimal("N_ORIG_COST"));
				dataList.add(t);
			}
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
	}

    /**
     * 将估值表数据写入 t_d_gz_result
     * @param portCode 组合代码
     * @param date 日期
     * @throws Exception
     */
    public void insertResult(String portCode, String date) throws Exception {
        // Wraps the detail SQL as a subquery and places the portfolio code and date in front of
        // its columns. Each inserted row is therefore (portfolio, date, detail columns...), and
        // t_d_gz_result's column order must match this layout.
        GZBSqlBuilder dsServiceBuilder = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        PreparedStatement st = null;
        try {
            dsServiceBuilder = new GZBSqlBuilder();
            StringBuffer sb = new StringBuffer();
            sb.append("insert into t_d_gz_result ");
            sb.append("select ?");
            sb.append(",to_date(?,'yyyy-MM-dd'), a.* from (");
            sb.append(dsServiceBuilder.getDetailDataSql());
            sb.append(") a ");

            // This connection is private to this method. Turning off auto-commit makes the delete
            // and the insert become visible together at commit.
            conn = loadNewConnection();
            conn.setAutoCommit(false);
            // Deleting first makes a rerun for the same portfolio and date replace the earlier
            // rows instead of adding duplicates.
            st = conn.prepareStatement("delete from t_d_gz_result where c_port_code=? and d_date=to_date(?,'yyyy-MM-dd')");
            st.setString(1, portCode);
            st.setString(2, date);
            st.execute();

            pstmt = conn.prepareStatement(sb.toString());
            int i = 1;
            // The date placeholders inside the detail SQL get a java.sql.Date from
            // DateUtil.toDate. The leading column and the delete instead convert the text with
            // to_date in SQL.
            java.sql.Date d = new java.sql.Date(DateUtil.toDate(date).getTime());
            String year = date.split("-")[0];
            // portToAss and getPlanCode each open and release a separate connection, outside this
            // transaction.
            String assCode = portToAss(portCode);
            String planCode = getPlanCode(portCode, year);
            // The first two bindings fill the leading select columns. The rest follow the same
            // order as queryDetialData, lining up with the placeholders inside getDetailDataSql.
            pstmt.setString(i++, portCode);
            pstmt.setString(i++, date);

            pstmt.setString(i++, year);
            pstmt.setString(i++, portCode);
            pstmt.setString(i++, assCode);
            pstmt.setDate(i++, d);

            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);
            pstmt.setDate(i++, d);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);
            pstmt.setDate(i++, d);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);

            pstmt.setString(i++, assCode);
            pstmt.setDate(i++, d);
            pstmt.setString(i++, portCode);
            pstmt.setString(i++, year);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);

            pstmt.setString(i++, portCode);
            pstmt.setString(i++, year);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);
            pstmt.setString(i++, year);
            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);

            pstmt.setString(i++, portCode);
            pstmt.setDate(i++, d);

            pstmt.setString(i++, portCode);
            pstmt.setString(i++, planCode);
            pstmt.setString(i++, year);
            pstmt.setString(i++, portCode);

            // A single INSERT ... SELECT copies all detail rows. An empty detail result inserts
            // nothing but still leaves the delete in effect once committed.
            pstmt.execute();
            // Commit is reached only when both statements succeed. Auto-commit is then switched
            // back on before the connection is released.
            conn.commit();
            conn.setAutoCommit(true);
        } catch (Exception ex) {
            throw ex;
        } finally {
            // Both statements are closed before the private connection is released.
            closeStatementFinal(st, pstmt);
            releaseConnection(conn);
        }
    }
	/**
	 * 查询科目对应表的科目和估值表科目
	 * @param sdate
	 * @param port
	 * @return
	 * @throws Exception
	 */
	public HashMap<String,List<String>> queryMap(String sdate,String port) throws Exception {
		// Builds a map from each resolved C_KM_CODE to the FACCTCODE values mapped to it, for one
		// year and fund code. The year is the first four characters of sdate, and a shorter string
		// throws StringIndexOutOfBoundsException. The <SEC> and <CA> markers in the code are
		// replaced from the row's own columns.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		HashMap<String,List<String>> v45KmList = new HashMap<String,List<String>>();
		try {
			conn = loadNewConnection();
			sql = "SELECT replace(replace(C_KM_CODE,'<SEC>',C_SEC_CODE),'<CA>',c_ca_code) as C_KM_CODE,FACCTCODE FROM MD_KM_MAP WHERE FYEAR = ? AND FJJDM = ? order by FACCTCODE desc";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, sdate.substring(0, 4));
			pstmt.setString(2, port);
			rs = pstmt.executeQuery();
			// Rows arrive ordered by FACCTCODE descending, so each list keeps that order.
			while (rs.next()) {
				String facctCodeStr = rs.getString("FACCTCODE");
				String kmCodeStr = rs.getString("C_KM_CODE");
				// A key seen before gets the new FACCTCODE appended without a duplicate check.
				// Only the first value under each key goes through the contains test, and that
				// test runs against the freshly created list.
				if (v45KmList.containsKey(kmCodeStr)) {
					v45KmList.get(kmCodeStr).add(facctCodeStr);
				} else {
					List<String> portList = new ArrayList<String>();
					if (!portList.contains(facctCodeStr)) {
						portList.add(facctCodeStr);
					}
					v45KmList.put(kmCodeStr, portList);
				}
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
		return v45KmList;
	}

    public List<String> queryMap2(String kmcode, String sdate, String port) throws Exception {
        // Works in the reverse direction from queryMap: for one FACCTCODE, year and fund code, it
        // returns the resolved C_KM_CODE values. Null or empty results are dropped, and when
        // nothing matches the list is empty.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        List<String> list = new ArrayList<String>();
        try {
            conn = loadNewConnection();
            // The CASE substitutes only the first non-blank code column in the listed order. For
            // example, a row with both C_SEC_CODE and C_CA_CODE set has only <SEC> replaced, and
            // any <CA> marker stays in the text.
            sql = "SELECT case " +
                "when C_SEC_CODE is not null and trim(C_SEC_CODE) is not null " +
                "then  REPLACE(C_KM_CODE, '<SEC>', C_SEC_CODE) " +
                "when C_CA_CODE is not null and trim(C_CA_CODE) is not null " +
                "then  REPLACE(C_KM_CODE, '<CA>', C_CA_CODE) " +
                "when C_PORT_CLS_CODE is not null and trim(C_PORT_CLS_CODE) is not null " +
                "then  REPLACE(C_KM_CODE, '<PORT_CLS>', C_PORT_CLS_CODE) " +
                "when C_FEE_CODE is not null and trim(C_FEE_CODE) is not null " +
                "then  REPLACE(C_KM_CODE, '<FEE>', C_FEE_CODE) " +
                "when C_NET_CODE is not null and trim(C_NET_CODE) is not null " +
                "then  REPLACE(C_KM_CODE, '<NET>', C_NET_CODE) " +
                "when C_TD_CHAN_CODE is not null and trim(C_TD_CHAN_CODE) is not null " +
                "then  REPLACE(C_KM_CODE, '<TD_CHAN>', C_TD_CHAN_CODE) " +
                "else C_KM_CODE end " +
                " FROM MD_KM_MAP WHERE FACCTCODE = ? AND FYEAR = ? AND FJJDM = ? ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, kmcode);
            pstmt.setString(2, sdate.substring(0, 4));
            pstmt.setString(3, port);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String value = rs.getString(1);
                if (!StringUtil.IsNullOrEmptyT(value)){
                    list.add(value);
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        return list;
    }

    /**
     * 根据组合代码查询 C_ASS_CODE
     * @param portCode
     * @return C_ASS_CODE，查不到时返回传入的组合代码
     */
    public String portToAss(String portCode){
        // Each call opens and releases its own connection. The first matching row wins, and with
        // no row the input code is returned unchanged. A NULL C_ASS_CODE in a matching row is
        // returned as null.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        try {
            conn = loadNewConnection();
            sql = "SELECT C_ASS_CODE FROM T_P_AB_PORT WHERE C_PORT_CODE = ?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, portCode);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                portCode = rs.getString(1);
            }
        } catch (Exception ex) {
            // A lookup failure is not turned into a fallback. It is rethrown as
            // DataAccessException and aborts the calling query.
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        return portCode;
    }

    /**
     * 查询 V4.5 详情数据
     * @param paraMap
     * @param conn
     * @return
     */
    public List<BasePojo> queryDetialDataV45(HashMap<String, Object> paraMap, Connection conn) {
        // Binds eight identical portfolio/date pairs for the V4.5 SQL. This method uses neither
        // portToAss nor the year, and it tags every row's C_SRC as "V4.5" so its origin stays
        // marked after mapping.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String strPort = "";
        Date actDate = null;
        ResultSetTools rsTools = null;
        CwHd t = null;
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        GZBSqlBuilder dsServiceBuilder = null;
        try {
            dsServiceBuilder = new GZBSqlBuilder();
            rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
            sql = dsServiceBuilder.getDataSqlV45();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            actDate = new java.sql.Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
            strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();
            pstmt = conn.prepareStatement(sql.toString());
            int i = 1;

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);

            pstmt.setString(i++, strPort);
            pstmt.setDate(i++, actDate);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                t = rsTools.ResultToBeanGeneric(rs, CwHd.class);
                t.setC_SRC("V4.5");
                dataList.add(t);
            }
            return dataList;
        } catch (Exception ex) {
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
        }
    }

    /**
     * 查询组合当年的 C_PLAN_CODE
     * @param portCode
     * @param date
     * @return
     */
    public String getPlanCode(String portCode, String date){
        // The argument may be a full date or only a year, since splitting "2023" on "-" still
        // yields "2023". The loop keeps the C_PLAN_CODE of the last row returned. With no row the
        // result stays an empty string.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String result = "";
        GZBSqlBuilder dsServiceBuilder = null;
        try {
            dsServiceBuilder = new GZBSqlBuilder();
            conn = loadNewConnection();
            sql = dsServiceBuilder.getPlanCode();
            String year = date.split("-")[0];
            // The SQL text is written to the debug log before it is prepared.
            logger.debug(sql.toString());
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, portCode);
            pstmt.setString(i++, year);
            rs = pstmt.executeQuery();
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
        return result;
    }
}
