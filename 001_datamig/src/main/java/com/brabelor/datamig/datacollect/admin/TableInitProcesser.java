/*
 * Creates the intermediate table named by Table_Init when it does not exist yet, logging start and
 * outcome through the injected ILogger. run writes a started record, calls MigTableService.create
 * only if tableExist returns false, then writes the finished record. An existing table ends as a
 * warning and is left untouched. Exceptions propagate unchanged.
 */
package com.brabelor.datamig.datacollect.admin;

import com.brabelor.datamig.mig.service.MigTableService;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.util.DateUtil;

import java.util.HashMap;

/**
 * 表初始化
 */
public class TableInitProcesser {
	private BEN_RECORD ben_Record = null;

	private ILogger sender = null;

	private String execProcCode = "";

	public TableInitProcesser(ILogger sender, String execProcCode) throws Exception {
		this.execProcCode = execProcCode;
		this.sender = sender;
	}

	public void run(HashMap<String, Object> hmData) throws Exception {
		String tableName = (String) hmData.get("Table_Init");
		String table = (String) hmData.get("INFO_NAME");
		String date = (String) hmData.get("D_DATE");
		String dbCode = (String) hmData.get("dbCode");
		String sysCls = (String) hmData.get("SYS_CLS");
		try {
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			// The record is dated from the D_DATE string via DateUtil.toDate, not the current time
			// as in the other processers.
			ben_Record.init(table, "初始化表", DateUtil.toDate(date));
			ben_Record.BeginLog("开始初始化表");
			sender.write(execProcCode, ben_Record);
			MigTableService migTableService = new MigTableService();
			if (!migTableService.tableExist(tableName, sysCls)) {// 表不存在
				// dbCode and the INFO_NAME value are passed with the target name so create can
				// build the table from that source description.
				String resultStr = migTableService.create(tableName, dbCode, table, sysCls);
				ben_Record.appendDetailMes(resultStr);// 添加日志
				// Only a result containing "成功" counts as success; any other text marks the record
				// failed.
				if (resultStr.contains("成功")) {
					ben_Record.EndLog_Success("初始化【" + table + "】表成功");
				} else {
					ben_Record.EndLog_Fail("初始化【" + table + "】表失败");
				}
			} else {
				ben_Record.EndLog_Warn("已存在此【" + table + "】表");
				ben_Record.appendDetailMes("已存在此【" + table + "】表");
			}
			sender.write(execProcCode, ben_Record);
		} catch (Exception ex) {
			throw ex;
		}
	}
}
