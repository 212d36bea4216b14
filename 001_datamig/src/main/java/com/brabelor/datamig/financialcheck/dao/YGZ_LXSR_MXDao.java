/*
 * Reads detail rows for an interest-income check for one portfolio and business date, and maps
 * each row to a YGZ_LXSR_MXPojo. Each amount comes as a "new" value, an "original" value and their
 * difference, as the column comments label them. queryDetialData works on a connection the caller
 * owns and closes only its own statement and result set. portToAss takes and releases its own
 * connection. Any failure in either method, date parse errors included, reaches the caller as a
 * DataAccessException with the cause attached.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.YGZ_LXSR_MXPojo;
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

/**
 * The pool and SQL builder go straight to GeneralDao, which supplies the inherited logger,
 * dbNameResolver and close/release helpers used below.
 */
public class YGZ_LXSR_MXDao extends GeneralDao{
	public YGZ_LXSR_MXDao(DbPool pool,SQLBuilder sqlBuilder) {
		super(pool,sqlBuilder);
	}

	/**
	 * Returns one pojo per result row in query order, or an empty list when nothing matches; the
	 * connection is left open, so the caller must release it.
	 */
	public List<BasePojo> queryDetialData(String portCode, String date, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		Date actDate = null;
		ResultSetTools rsTools = null;

		YGZ_LXSR_MXPojo t = null;

		YGZ_LXSR_MXSqlbuilder dsServiceBuilder = null;
		List<BasePojo> dataList = new ArrayList<BasePojo>();

		try {
			// The date must use the yyyy-MM-dd pattern and becomes midnight in the default time
			// zone; the default lenient parser rolls out-of-range fields over instead of rejecting
			// them.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            actDate = new java.sql.Date(df.parse(date).getTime());

			dsServiceBuilder = new YGZ_LXSR_MXSqlbuilder();
			rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);

			sql = dsServiceBuilder.getDetailDataSql();
			pstmt = conn.prepareStatement(sql.toString());
			// The detail SQL expects the portfolio code and date twice, in the order port, date,
			// port, date; changing its placeholders means changing these four binds together.
			int i = 1;
			pstmt.setString(i++, portCode);
			pstmt.setDate(i++, actDate);

			pstmt.setString(i++, portCode);
			pstmt.setDate(i++, actDate);

			logger.debug(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				t = new YGZ_LXSR_MXPojo();
				t.setC_PORT_CODE(rs.getString("C_PORT_CODE"));
				t.setC_SEC_CODE(rs.getString("C_SEC_CODE"));
				t.setC_SEC_CODE25(rs.getString("C_SEC_CODE25"));
				t.setC_SEC_VAR_CODE(rs.getString("C_SEC_VAR_CODE"));
				t.setC_SEC_VAR_CODE25(rs.getString("C_SEC_VAR_CODE25"));
				t.setC_MKT_CODE(rs.getString("C_MKT_CODE"));
				t.setC_MKT_CODE25(rs.getString("C_MKT_CODE25"));
                t.setC_DV_INVEST_CLS(rs.getString("C_DV_INVEST_CLS"));
				t.setC_DV_INVEST_CLS25(rs.getString("C_DV_INVEST_CLS25"));
				t.setC_DV_ISSUE_MODE(rs.getString("C_DV_ISSUE_MODE"));
                t.setC_DV_ISSUE_MODE25(rs.getString("C_DV_ISSUE_MODE25"));
				t.setC_TAX_WAY(rs.getString("C_TAX_WAY"));
				t.setC_TAX_WAY25(rs.getString("C_TAX_WAY25"));
                t.setC_TAX_TYPE(rs.getString("C_TAX_TYPE"));
                t.setC_TAX_TYPE25(rs.getString("C_TAX_TYPE25"));
                t.setC_FEE_CODE(rs.getString("C_FEE_CODE"));
                t.setC_FEE_CODE25(rs.getString("C_FEE_CODE25"));
                t.setC_DTA_CODE(rs.getString("C_DTA_CODE"));
                t.setC_DTA_CODE25(rs.getString("C_DTA_CODE25"));
				// Column labels must match the aliases produced by getDetailDataSql; a missing
				// alias makes the getter throw and aborts the whole query, and SQL NULL becomes a
				// null BigDecimal, not zero.
				t.setlXYE_LAST(rs.getBigDecimal("lXYE_LAST"));
				t.setN_INTEREST_LAST(rs.getBigDecimal("N_INTEREST_LAST"));
				t.setN_INTEREST_LAST_DIFF(rs.getBigDecimal("N_INTEREST_LAST_DIFF"));
				t.setfJZFS(rs.getBigDecimal("FJZFS"));
				t.setN_INTEREST(rs.getBigDecimal("N_INTEREST"));
				t.setN_INTEREST_DIFF(rs.getBigDecimal("N_INTEREST_DIFF"));
				t.setfJZYE(rs.getBigDecimal("FJZYE"));
				t.setN_INTEREST_BAL(rs.getBigDecimal("N_INTEREST_BAL"));
				t.setN_INTEREST_BAL_DIFF(rs.getBigDecimal("N_INTEREST_BAL_DIFF"));
				t.setfSFFS(rs.getBigDecimal("FSFFS"));
				t.setN_TAX(rs.getBigDecimal("N_TAX"));
				t.setN_TAX_DIFF(rs.getBigDecimal("N_TAX_DIFF"));
				t.setfSFYE(rs.getBigDecimal("FSFYE"));
				t.setN_TAX_BAL(rs.getBigDecimal("N_TAX_BAL"));
				t.setN_TAX_BAL_DIFF(rs.getBigDecimal("N_TAX_BAL_DIFF"));
				t.setsFYE_LAST(rs.getBigDecimal("SFYE_LAST"));
				t.setN_TAX_LAST(rs.getBigDecimal("N_TAX_LAST"));
				t.setN_TAX_LAST_DIFF(rs.getBigDecimal("N_TAX_LAST_DIFF"));
				t.setkMYE_LAST(rs.getBigDecimal("KMYE_LAST"));
				t.setN_KMBAL_LAST(rs.getBigDecimal("N_KMBAL_LAST"));
				t.setN_KMBAL_LAST_DIFF(rs.getBigDecimal("N_KMBAL_LAST_DIFF"));
				t.setfPZJE(rs.getBigDecimal("FPZJE"));
				t.setN_VAL_MONEY(rs.getBigDecimal("N_VAL_MONEY"));
				t.setN_VAL_MONEY_DIFF(rs.getBigDecimal("N_VAL_MONEY_DIFF"));
				t.setfPZYE(rs.getBigDecimal("FPZYE"));
				t.setN_KM_BAL(rs.getBigDecimal("N_KM_BAL"));
				t.setN_KM_BAL_DIFF(rs.getBigDecimal("N_KM_BAL_DIFF"));

				dataList.add(t);
			}
		} catch (Exception ex) {
			// Every failure is wrapped here, so a partly filled list is never returned.
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex); //$NON-NLS-1$
		} finally {
			// Runs even on failure; the caller's connection is deliberately not touched.
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
		}
		return dataList;
	}

	/**
	 * Looks up the asset code of a portfolio; returns the given code when none is found.
	 */
	public String portToAss(String portCode){
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";

        try {
            // Unlike queryDetialData, this borrows its own pooled connection, so it must be
            // released in the finally block.
            conn = this.loadNewConnection();

            sql = "SELECT C_ASS_CODE FROM T_P_AB_PORT WHERE C_PORT_CODE = ?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, portCode);
            rs = pstmt.executeQuery();
            // Only the first matching row is used; with no row the input code is returned
            // unchanged, and a NULL C_ASS_CODE yields null.
            if (rs.next()) {
                portCode = rs.getString(1);
            }
        } catch (Exception ex) {
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex); //$NON-NLS-1$
        } finally {
            this.closeResultSetFinal(rs);
            this.closeStatementFinal(pstmt);
            // The connection goes back to the pool only after its statement and result set are
            // closed.
            this.releaseConnection(conn);
        }

        return portCode;
    }
}
