/*
 * Compares one port's summary-interface clearing data for one date between the current system and
 * the original system, and reports progress through a BEN_RECORD sent to an ILogger. run opens a
 * connection and lets check confirm that both systems have rows for the day. It then loads detail
 * rows from HZJKQSBDao, flags each row as differing or not from its seven difference columns, and
 * ends the record as a success or a failure. ben_Record is shared instance state: run creates it
 * and check writes its warning into it, so check relies on run having created it first.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.HZJKQSBDao;
import com.brabelor.datamig.financialcheck.dao.HZJKQSBSqlbuilder;
import com.brabelor.datamig.financialcheck.pojo.HzjkqsbPojo;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class HZJKQSBProcesser {

	public HZJKQSBProcesser(ILogger sender, String execProcCode) throws Exception {
		this.execProcCode = execProcCode;
		this.sender = sender;
		this.extractor = DataCheckForV25.getInstance();
		// Each processor owns its DAO; run borrows a fresh connection from it and hands it back in
		// finally.
		dao = new HZJKQSBDao(DbPoolFactory.getInstance().getPool(), new HZJKQSBSqlbuilder());

	}

	private BEN_RECORD ben_Record = null;
	private ILogger sender = null;
	private String execProcCode = "";

	private DataCheckForV25 extractor = null;
	private HZJKQSBDao dao = null;

	public void run(String portCode, String date) throws Exception {
		Connection conn = null;

		try {
			// A new record is created on each run, so messages and outcomes from earlier runs are
			// not carried over.
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(portCode, "汇总接口清算表", DateUtil.toDate(date));
			// 日志记录类
			ben_Record.BeginLog("开始核对汇总接口清算表");
			// 发送日志信息
			sender.write(execProcCode, ben_Record);

			conn = dao.loadNewConnection();

			// When either system lacks data, check has already ended the record as a warning and
			// sent it, so run does nothing more.
			boolean haveData = check(portCode, date, conn);
			if (haveData) {

				List<BasePojo> dataList = new ArrayList<BasePojo>();

				dataList = dao.queryDetialData(portCode, date, conn);

				boolean bDiff = false;
				// An empty detail list ends the record with a no-data warning instead of a
				// comparison.
				if (dataList.size() != 0) {

					for (BasePojo pojo : dataList) {
						HzjkqsbPojo qs = (HzjkqsbPojo) pojo;
						// compareTo on BigDecimal ignores scale, so 0.00 is treated as equal to ZERO
						// and such a row counts as matching.
						if (qs.getcJSLCY().compareTo(BigDecimal.ZERO) == 0 && qs.getjSFCY().compareTo(BigDecimal.ZERO) == 0
								&& qs.getyHSCY().compareTo(BigDecimal.ZERO) == 0 && qs.getzGFCY().compareTo(BigDecimal.ZERO) == 0
								&& qs.getgHFCY().compareTo(BigDecimal.ZERO) == 0 && qs.getfXJCY().compareTo(BigDecimal.ZERO) == 0
								&& qs.getjYXWCY().compareTo(BigDecimal.ZERO) == 0) {
							qs.setdIFF(0);
						} else {
							qs.setdIFF(1);
							if (qs.getdIFF() == 1) {
								bDiff = true;
							}
						}
					}
					// 发送数据
					ben_Record.appendDetailMes(JsonUtil.toString(dataList));

					// One differing row is enough to fail the whole check; for example, three rows
					// with a single nonzero difference column in one of them end as a failure.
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
			// If the failure happens before the record exists, nothing is logged and the exception
			// is only rethrown.
			if (ben_Record != null) {
				// A message that is exactly "Index: 0, Size: 0" is reported as a warning that no
				// matching data was found. A message containing the invalid-parameter text becomes
				// a prompt to choose a data source, and any other message ends as a failure.
				if("Index: 0, Size: 0".equals(ex.getMessage())){
					ben_Record.EndLog_Warn("未找到符合条件的核对数据");
				}
				else if(ex.getMessage() != null && ex.getMessage().contains("无效参数")){
					ben_Record.EndLog_Warn("请选择数据源");
				}
				else{
					ben_Record.EndLog_Fail("汇总接口清算表核对出错："+ex.getMessage());
				}
				sender.write(execProcCode, ben_Record);
			}
			// The exception is rethrown after logging, so the caller still sees the failure.
			throw ex;
		} finally {
			// This also runs when loadNewConnection failed, in which case releaseConnection
			// receives null.
			dao.releaseConnection(conn);
		}
	}

	/***
	 * 现系统和原系统当日都有汇总接口清算表数据时返回true
	 * 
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
			// rownum = 1 limits each probe to one row, which is enough to tell whether the day has
			// any data. The date must be yyyy-mm-dd text.
			String sql = "select * from t_d_ac_trade_ivt where c_port_code=? and d_date=to_date(?, 'yyyy-mm-dd')"
					+ " and rownum = 1";

			st = conn.prepareStatement(sql);
			st.setString(1, portCode);
			st.setString(2, date);

			rs = st.executeQuery();
			if (rs.next()) {
				bHaveData = true;
			}

			sql = "select * from  t_d_od_hzjkqs where c_path = ? and fdate=to_date(?, 'yyyy-mm-dd') and rownum=1";
			st1 = conn.prepareStatement(sql);
			// The original system's rows are keyed by file name, so port code "001" is looked up
			// as "QS001.DBF".
			st1.setString(1, "QS" + portCode + ".DBF");
			st1.setString(2, date);

			rs1 = st1.executeQuery();
			if (rs1.next()) {
				yHaveData = true;
			}

			String msg = "";

			if (!bHaveData) {
				msg = "现系统[" + date + "]日无汇总接口清算表数据，";
			}
			if (!yHaveData) {
				msg += "原系统[" + date + "]日无汇总接口清算表数据。";
			}
			// When both systems lack data, both messages are joined. The warning is written here,
			// and returning false tells run to stop.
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

}
