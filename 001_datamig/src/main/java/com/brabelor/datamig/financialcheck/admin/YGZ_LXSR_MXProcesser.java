/*
 * Checks one portfolio's ledger data for one date by comparing current-system figures with rows
 * imported from the original system, and writes the outcome to a logger. run creates a BEN_RECORD,
 * writes a start entry, opens a connection, then calls check to confirm both sides have rows for
 * the date. Only when both have rows does run load the detail rows from the dao, mark each row 0
 * or 1, attach all rows as JSON and end the record as success or failure. check ends and writes
 * the record itself when data is missing. The connection is released in run's finally block.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.YGZ_LXSR_MXDao;
import com.brabelor.datamig.financialcheck.dao.YGZ_LXSR_MXSqlbuilder;
import com.brabelor.datamig.financialcheck.pojo.YGZ_LXSR_MXPojo;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.util.DateUtil;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class YGZ_LXSR_MXProcesser {
	/**
	 * Shared by run and check: run creates it on each call, and check may end and write it, so one
	 * instance should not run two checks at once.
	 */
	private BEN_RECORD ben_Record = null;
	private ILogger sender = null;
	private String execProcCode = "";
	private YGZ_LXSR_MXDao dao = null;

	public YGZ_LXSR_MXProcesser(ILogger sender, String execProcCode) throws Exception {
		this.sender = sender;
		this.execProcCode = execProcCode;
		this.dao = new YGZ_LXSR_MXDao(DbPoolFactory.getInstance().getPool(), new YGZ_LXSR_MXSqlbuilder());

	}

	/**
	 * Every path that ends the record also writes it to sender, except when ben_Record could not
	 * be created; after a write, any exception is rethrown to the caller.
	 */
	public void run(String portCode, String date) throws Exception {
		Connection conn = null;

		try {
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(portCode, "贷款服务收入台账表", DateUtil.toDate(date));

			ben_Record.BeginLog("开始核对贷款服务收入台账");
			sender.write(execProcCode, ben_Record);
			// The connection is opened only after the start entry is written, and it is passed to
			// both check and the detail query.
			conn = this.dao.loadNewConnection();

			// A false result means check has already ended the record with a warning and written
			// it, so run adds nothing more.
			boolean haveData = check(portCode, date, conn);
			if (haveData) {
				List<BasePojo> dataList = new ArrayList<BasePojo>();
				dataList = dao.queryDetialData(portCode, date, conn);
				boolean bDiff = false;
				// An empty detail list ends as a warning ("no data that day") rather than as
				// success.
				if (dataList.size() != 0) {
					for (BasePojo pojo : dataList) {
						// BigDecimal.compareTo ignores scale, so 0.00 counts as zero in value
						// here.
						YGZ_LXSR_MXPojo qs = (YGZ_LXSR_MXPojo) pojo;
						// a row matches only when every difference is zero and both tax ways agree
						if (qs.getN_INTEREST_LAST_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& qs.getN_INTEREST_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& qs.getN_INTEREST_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& qs.getN_TAX_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& qs.getN_TAX_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& qs.getN_TAX_LAST_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& qs.getN_KMBAL_LAST_DIFF().compareTo(BigDecimal.ZERO) == 0
								&& qs.getN_VAL_MONEY_DIFF().compareTo(BigDecimal.ZERO) == 0
						 	&& qs.getN_KM_BAL_DIFF().compareTo(BigDecimal.ZERO) == 0&&
								nvl(qs.getC_TAX_WAY25()).equals(nvl(qs.getC_TAX_WAY())) ) {
							// A row with all nine differences zero still counts as differing when
							// the tax ways disagree; a null C_TAX_WAY25 and an empty C_TAX_WAY
							// both become " " through nvl, so they match and the row gets 0.
							qs.setdIFF(0);
						} else {
							qs.setdIFF(1);
							if (qs.getdIFF() == 1) {
								// One differing row fails the whole run, but the loop still marks
								// every row so the JSON detail shows each result.
								bDiff = true;
							}
						}
					}
					// Matching and differing rows both go into the detail message.
					ben_Record.appendDetailMes(JsonUtil.toString(dataList));
					if (bDiff) {
						ben_Record.EndLog_Fail("核对存在差异");
					} else {
						ben_Record.EndLog_Success("核对一致");
					}
					sender.write(execProcCode, ben_Record);
				} else {
					ben_Record.EndLog_Warn("当日无数据");
					sender.write(execProcCode, ben_Record);
				}

			}

		} catch (Exception ex) {
			// ben_Record is null only if creating it failed; then nothing is logged and the
			// exception is still rethrown.
			if (ben_Record != null) {
				// An exception whose message is exactly "Index: 0, Size: 0" becomes a "no matching
				// data" warning instead of a failure.
				if ("Index: 0, Size: 0".equals(ex.getMessage())) {
					ben_Record.EndLog_Warn("未找到符合条件的核对数据");
				} else if (ex.getMessage() != null && ex.getMessage().contains("无效参数")) {
					ben_Record.EndLog_Warn("请选择数据源");
				} else {
					ben_Record.EndLog_Fail("贷款服务收入台账核对出错：" + ex.getMessage());
				}
				sender.write(execProcCode, ben_Record);
			}

			throw ex;
		} finally {
			dao.releaseConnection(conn);
		}

	}

	/**
	 * Returns true only when both the current table and the imported table have at least one row
	 * for the date; otherwise it ends the shared record with a warning and returns false.
	 */
	private boolean check(String portCode, String date, Connection conn) throws Exception {
		PreparedStatement st = null;
		PreparedStatement st1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		boolean yHaveData = false;
		boolean bHaveData = false;
		boolean breturn = true;
		try {
			// rownum = 1 makes this a pure existence test that stops after one row.
			String sql="select * from T_R_FR_VAT_DK where c_port_code=? and d_book_date=to_date(?, 'yyyy-mm-dd') and rownum = 1";
			st = conn.prepareStatement(sql);
			st.setString(1, portCode);
			st.setString(2, date);
			rs = st.executeQuery();
			if (rs.next()) {
				bHaveData = true;
			}
			// The imported table is keyed by file path, so the portfolio code is first converted
			// by dao.portToAss; a converted code "P01" matches c_path "LXSRP01.DBF".
			portCode = dao.portToAss(portCode);
			 sql = "select * from  T_D_OD_YGZ_LXSR_MX"
					+ " where c_path = 'LXSR' || ? || '.DBF'" + " and FDATE=to_date(?, 'yyyy-mm-dd')"
					+ " and rownum=1";

			st1 = conn.prepareStatement(sql);
			st1.setString(1, portCode);
			st1.setString(2, date);
			rs1 = st1.executeQuery();
			if (rs1.next()) {
				yHaveData = true;
			}

			// When both sides are missing, the two sentences are joined into one warning.
			String msg = "";
			if (!bHaveData) {
				msg = "现系统[" + date + "]日无贷款服务收入台账表数据，请执行统计历史库存。";
			}

			if (!yHaveData) {
				msg = msg + "原系统[" + date + "]日无贷款服务收入台账表数据。";
			}
			if (!bHaveData || !yHaveData) {
				breturn = false;
				ben_Record.EndLog_Warn(msg);
				sender.write(execProcCode, ben_Record);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			DbFun.closeResultSetFinal(rs, rs1);
			DbFun.closeStatementFinal(st);
			DbFun.closeStatementFinal(st1);
		}
		return breturn;
	}
	/**
	 * Turns null and "" into a single space, so null, "" and " " all compare equal in run's
	 * tax-way test.
	 */
	public static String nvl(String str) {
		if (str==null ||"".equals(str)) {
			return " ";
		}
		return str;
	}
}
