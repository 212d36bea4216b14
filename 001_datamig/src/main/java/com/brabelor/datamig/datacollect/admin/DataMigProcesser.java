/*
 * Runs one data-migration job for a source table and records its progress through the injected
 * ILogger. run reads every parameter from the request map and opens a BEN_RECORD under the current
 * context's user code. It writes that record once before calling
 * MigTableService.migDataBySrcTableName and once after. The job's outcome is judged only by
 * whether the returned text contains "成功". Any exception propagates unchanged to the caller.
 */
package com.brabelor.datamig.datacollect.admin;

import com.brabelor.datamig.mig.service.MigTableService;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.context.ContextFactory;

import java.util.Date;
import java.util.HashMap;

/**
 * 数据迁移
 *
 */
public class DataMigProcesser {
	/**
	 * Each run call replaces this record, so concurrent run calls on one instance would share it.
	 */
	private BEN_RECORD ben_Record = null;

	private ILogger sender = null;

	private String execProcCode = "";

	public DataMigProcesser(ILogger sender, String execProcCode) throws Exception {
		this.execProcCode = execProcCode;
		this.sender = sender;
	}

	public void run(HashMap<String, Object> hmData) throws Exception {
		String cfg_table = (String) hmData.get("Table_Init");
		String table = (String) hmData.get("INFO_NAME");
		// INFO_NAME must be non-null and contain "(": "T_ABC(x)" becomes "T_ABC", while a name
		// without "(" makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
		table = table.substring(0, table.indexOf("("));
		String dbCode = (String) hmData.get("dbCode");
		String beginDate = (String) hmData.get("D_BEGIN");
		String endDate = (String) hmData.get("D_END");
		String dateCol = (String) hmData.get("DATECOL");
		String portCol = (String) hmData.get("PORTCOL");
		String srcTableName = (String) hmData.get("srcTable");
		String sysCls = (String) hmData.get("SYS_CLS");
		String port = (String) hmData.get("C_PORT_CODE");
		try {
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(srcTableName, "迁移数据", new Date());
			ben_Record.BeginLog("开始迁移数据");
			// This first write publishes the started state before the migration, which may be
			// long, begins.
			sender.write(execProcCode, ben_Record);
			MigTableService migTableService = new MigTableService();
			String resultStr = migTableService.migDataBySrcTableName(srcTableName, cfg_table, dbCode, dateCol, portCol, beginDate, endDate, table, port, sysCls);
			ben_Record.appendDetailMes(resultStr);// 添加日志
			// Any result text without "成功", including an empty string, ends the record as a
			// failure.
			if (resultStr.contains("成功")) {
				ben_Record.EndLog_Success("【" + srcTableName + "】表数据迁移成功");
			} else {
				ben_Record.EndLog_Fail("【" + srcTableName + "】表数据迁移失败");
			}
			sender.write(execProcCode, ben_Record);
		} catch (Exception ex) {
			throw ex;
		}
	}

}
