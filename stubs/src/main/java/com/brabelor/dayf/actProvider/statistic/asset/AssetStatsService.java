package com.brabelor.dayf.actProvider.statistic.asset;

import com.brabelor.framework.api.database.DbFun;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Stand-in for another product's asset statistics (dayf): the fund's net asset value for a day as
 * the new system's ledger gives it, from the subject balances T_F_BM_BAL (detail subjects, port
 * currency): assets (KC_ZC) less liabilities (KC_FZ). Reads on the connection the caller hands over.
 */
public class AssetStatsService {

	private Connection dbConn;

	public void setDbConn(Connection dbConn) {
		this.dbConn = dbConn;
	}

	/** The net asset value of the port on the day, to the cent; 0.00 when the day has no balances. */
	public BigDecimal assetNetValueCheck(String portCode, Date day) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = dbConn.prepareStatement("select sum(case C_DV_KM_CLS when 'KC_ZC' then N_PM_BAL"
					+ " when 'KC_FZ' then -N_PM_BAL else 0 end) from T_F_BM_BAL"
					+ " where C_PORT_CODE = ? and D_BAL = ? and N_DETAIL = 1");
			pstmt.setString(1, portCode);
			pstmt.setDate(2, new java.sql.Date(day.getTime()));
			rs = pstmt.executeQuery();
			BigDecimal value = rs.next() ? rs.getBigDecimal(1) : null;
			return (value == null ? BigDecimal.ZERO : value).setScale(2, BigDecimal.ROUND_HALF_UP);
		} finally {
			DbFun.closeResultSetFinal(rs);
			DbFun.closeStatementFinal(pstmt);
		}
	}
}
