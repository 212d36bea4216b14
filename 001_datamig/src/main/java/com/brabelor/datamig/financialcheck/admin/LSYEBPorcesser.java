/*
 * Compares one port's historical balance table for one date between the current system and the
 * original system, and reports through a BEN_RECORD sent to an ILogger. run opens a connection,
 * uses check to confirm that both systems have balances for the day, and loads comparison rows
 * from LSYEBDao. It stores each row through appendDateInfo and judges it from five difference
 * totals. The record is shared instance state written by run, check and appendDateInfo, so the
 * latter two rely on run having created it first.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.LSYEBDao;
import com.brabelor.datamig.financialcheck.dao.LSYEBSqlBuilder;
import com.brabelor.datamig.financialcheck.pojo.LsyebHd;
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

public class LSYEBPorcesser {
	private BEN_RECORD ben_Record = null;
	private ILogger sender = null;
	private String execProcCode = "";
	private LSYEBDao dao = null;
	

	public LSYEBPorcesser(ILogger sender, String execProcCode) throws Exception {
		this.sender = sender;
		this.execProcCode = execProcCode;
		dao = new LSYEBDao(DbPoolFactory.getInstance().getPool(), new LSYEBSqlBuilder());
	}

	public void run(String portCode, String date) throws Exception {
		Connection conn = null;

		try {

			// 日志记录类
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(portCode, "历史余额表", DateUtil.toDate(date));
			ben_Record.BeginLog("开始核对历史余额表");
			sender.write(execProcCode, ben_Record);

			conn = dao.loadNewConnection();
			// False means check has already sent a warning naming the side that has no data.
			boolean havaData = check(portCode, date, conn);
			if (havaData) {

				// Errors while handling the detail rows are logged as a failure here and not
				// rethrown, unlike errors in the outer block.
				try {
					List<BasePojo> pojoList = new ArrayList<BasePojo>();

					pojoList = dao.queryDetialData(portCode, date, conn);

					// The JSON of all rows is attached before the empty-list test, so an empty
					// result still attaches its JSON.
					ben_Record.appendDetailMes(JsonUtil.toString(pojoList));

					if (pojoList.size() != 0) {

						LsyebHd p = new LsyebHd();
						for (BasePojo pojo : pojoList) {
							// Each row first replaces the day's stored data. If that fails,
							// appendDateInfo has already sent a failure, and the row is not
							// judged.
							p = (LsyebHd) pojo;
							// 处理数据
							if (appendDateInfo(portCode, date, conn, p)) {
								// A row passes only if all five totals compare equal to zero, and
								// compareTo ignores scale, so 0.00 counts as zero. The record is
								// ended and sent once per stored row, so two rows write two
								// outcomes.
								if (p.getZzc().compareTo(BigDecimal.ZERO) == 0
										&& p.getZfz().compareTo(BigDecimal.ZERO) == 0
										&& p.getZqy().compareTo(BigDecimal.ZERO) == 0
										&& p.getZsy().compareTo(BigDecimal.ZERO) == 0
										&& p.getZgt().compareTo(BigDecimal.ZERO) == 0) {
									ben_Record.EndLog_Success("核对无异常");
								} else {
									ben_Record.EndLog_Fail("核对存在差异");
								}

								sender.write(execProcCode, ben_Record);
							}
						}
					} else {
						ben_Record.EndLog_Warn("当日无数据");
						sender.write(execProcCode, ben_Record);
					}
				} catch (Exception ex) {
					ben_Record.EndLog_Fail(ex.getMessage());
					sender.write(execProcCode, ben_Record);
				}

			}
		}

		catch (Exception ex) {
			ben_Record.EndLog_Fail(ex.getMessage());
			sender.write(execProcCode, ben_Record);
			// Outer failures are rethrown after the failure is sent.
			throw ex;
		} finally {
			// The connection is returned in every case, including when detail processing failed.
			dao.releaseConnection(conn);
		}

	}

	/**
	 * 检查现系统和原系统当日是否都有余额表数据
	 * 
	 * @param portCode
	 *            投资组合
	 * @param date
	 *            核对日期
	 * @param conn
	 *            数据库连接
	 * @return 两个系统都有数据时返回true
	 * @throws Exception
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
			String sql = "select * from t_f_bm_bal where c_port_code=? and d_bal=to_date(?, 'yyyy-mm-dd')"
					+ " and rownum = 1";

			st = conn.prepareStatement(sql);
			st.setString(1, portCode);
			st.setString(2, date);

			rs = st.executeQuery();
			if (rs.next()) {
				bHaveData = true;
			}

			// The port code is mapped through the DAO before the original system's file name is
			// built. For example, if the mapping gives "A01", the lookup key is "YEA01.DBF". The
			// reassignment is local, so run keeps its own port code.
			portCode = dao.portToAss(portCode);

			sql = "select * from  t_d_od_ye where c_path = ? and d_date=to_date(?, 'yyyy-mm-dd') and rownum=1";
			st1 = conn.prepareStatement(sql);
			st1.setString(1, "YE" + portCode + ".DBF");
			st1.setString(2, date);

			rs1 = st1.executeQuery();
			if (rs1.next()) {
				yHaveData = true;
			}

			String msg = "";

			if (!bHaveData) {
				// The current-system message advises running the historical inventory statistics,
				// and both messages are joined when both sides are missing.
				msg = "现系统[" + date + "]日无余额表数据，请执行统计历史库存。";
			}
			if (!yHaveData) {
				msg += "原系统[" + date + "]日无余额表数据。";
			}
			if (!(bHaveData && yHaveData)) {
				breturn = false;
				ben_Record.EndLog_Warn(msg);
				sender.write(execProcCode, ben_Record);
			}

		} catch (Exception ex) {
			throw ex;
		} finally {
			DbFun.closeResultSetFinal(rs, rs1);
			DbFun.closeStatementFinal(st, st1);
		}
		return breturn;
	}

	/**
	 * 清空当天数据后写入核对数据
	 * 
	 * @param port
	 *            投资组合
	 * @param date
	 *            计算日期
	 * @param conn
	 *            数据库连接
	 * @param pojo
	 *            历史余额表核对数据
	 */
	public boolean appendDateInfo(String port, String date, Connection conn, LsyebHd pojo) {

		// 清空当天数据
		if (!dao.delData(port, date, conn)) {
			// A failed delete ends the record as failed and skips the insert; the caller's loop
			// then moves on to the next row.
			ben_Record.EndLog_Fail("核对失败");
			sender.write(execProcCode, ben_Record);
			return false;
		}

		// 写入核对数据
		if (!dao.addDataIntoTable(pojo, conn)) {
			ben_Record.EndLog_Fail("核对失败");
			sender.write(execProcCode, ben_Record);
			return false;
		} else {
			// Returns true only when both the delete and the insert succeed.
			return true;
		}

	}

}
