/*
 * Runs one correction of an account mapping record from a map of parameters: it reads the year,
 * target ports, start date and a JSON-encoded KmMapPojo, opens a log record for the fund and
 * account, asks the DAO for the matching target-port record and then updates the mapping with it.
 * The shared ILogger receives the log record once when processing starts and again with the
 * outcome.
 */
package com.brabelor.datamig.kmmapcheck.admin;

import com.brabelor.datamig.kmmapcheck.dao.KmMapCheckDao;
import com.brabelor.datamig.kmmapcheck.dao.KmMapCheckSqlBuilder;
import com.brabelor.datamig.kmmapcheck.pojo.KmMapPojo;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;

import java.util.HashMap;

public class KmMapCheckProcesser {

	private BEN_RECORD ben_Record = null;

	private String execProcCode = "";

	private ILogger sender = null;

	private KmMapCheckDao kmMapCheckDao = null;

	/**
	 * @param sender
	 * @param execProcCode
	 * @throws Exception
	 */
	public KmMapCheckProcesser( ILogger sender, String execProcCode ) throws Exception {
		this.execProcCode = execProcCode;
		this.sender = sender;

		// One DAO is built per processor, so each call to run reuses the same pool and SQL
		// builder.
		this.kmMapCheckDao = new KmMapCheckDao( DbPoolFactory.getInstance().getPool(), new KmMapCheckSqlBuilder() );
	}

	public void run( HashMap<String, Object> hmData ) throws Exception {

		String fyear = (String) hmData.get( "FYEAR" );
		String tagPorts = (String) hmData.get( "TagPorts" );
		// The "KmMapPojo" entry must hold a JSON string, which JsonUtil.toBean parses into the
		// pojo.
		KmMapPojo kmMapPojo = (KmMapPojo) JsonUtil.toBean( (String) hmData.get( "KmMapPojo" ), KmMapPojo.class );
		String beginDate = (String) hmData.get( "D_BEGIN" );

		ben_Record = new BEN_RECORD( ContextFactory.getContext().getUserCode() );
		// These calls run before the try, so an exception here leaves run without the closing log
		// write.
		ben_Record.init( kmMapPojo.getfJJDM(), kmMapPojo.getfACCTCODE().trim(), DateUtil.toDate( beginDate ) );
		ben_Record.BeginLog( "开始处理异常数据" );
		sender.write( execProcCode, ben_Record );

		try {

			HashMap<String, String> tagPortRecord = kmMapCheckDao.getTagPortRecord( tagPorts, kmMapPojo.getfACCTCODE().trim(), kmMapPojo.getSrc(), fyear );
			int upCount = kmMapCheckDao.updateKmMap( tagPortRecord, kmMapPojo );

			// At least one updated row counts as success; zero rows is logged as failure, not
			// thrown.
			if ( upCount >= 1 ) {
				ben_Record.EndLog_Success( "数据更新成功" );
				ben_Record.setC_Mes_Detail( "数据更新成功" );
			} else {
				ben_Record.EndLog_Fail( "数据更新失败" );
				ben_Record.setC_Mes_Detail( "数据更新失败" );
			}

		} catch ( Exception e ) {
			ben_Record.EndLog_Fail( "数据更新失败" );
			ben_Record.setC_Mes_Detail( "数据更新出现异常," + e.getMessage() );
			return;
		}finally {
			sender.write( execProcCode, ben_Record );
		}
	}
}
