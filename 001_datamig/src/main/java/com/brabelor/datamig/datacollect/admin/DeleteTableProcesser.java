/*
 * Drops the intermediate table named by Table_Init if it exists, logging start and outcome through
 * the injected ILogger. run first writes a started record. It deletes only when
 * MigTableService.tableExist is true, then writes the finished record. Exceptions propagate
 * unchanged.
 */
package com.brabelor.datamig.datacollect.admin;

import com.brabelor.datamig.mig.service.MigTableService;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.context.ContextFactory;

import java.util.Date;
import java.util.HashMap;

/**
 * 删除表
 */
public class DeleteTableProcesser {
	private BEN_RECORD ben_Record = null;

	private ILogger sender = null;

	private String execProcCode = "";

	public DeleteTableProcesser(ILogger sender, String execProcCode) throws Exception {
		this.execProcCode = execProcCode;
		this.sender = sender;
	}

	public void run(HashMap<String, Object> hmData) throws Exception {
		String cfg_table = (String) hmData.get("Table_Init");
		String table = (String) hmData.get("INFO_NAME");
		String sysCls = (String) hmData.get("SYS_CLS");
		try {
			ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(table, "删除中间表", new Date());
			ben_Record.BeginLog("开始删除中间表");
			sender.write(execProcCode, ben_Record);
			MigTableService migTableService = new MigTableService();
			// Checking existence first turns a missing table into a warning rather than a failed
			// delete.
			if (migTableService.tableExist(cfg_table, sysCls)) {// 表存在
				String resultStr = migTableService.deleteTable(cfg_table, sysCls);
				ben_Record.appendDetailMes(resultStr);// 添加日志
				// Success is judged only by "成功" appearing in the returned text; anything else
				// ends as failure.
				if (resultStr.contains("成功")) {
					ben_Record.EndLog_Success("删除【" + table + "】表成功");
				} else {
					ben_Record.EndLog_Fail("删除【" + table + "】表失败");
				}
			} else {
				// The warning outcome is set before the detail message is appended, the reverse of
				// the delete branch.
				ben_Record.EndLog_Warn("不存在此【" + table + "】表");
				ben_Record.appendDetailMes("不存在此【" + table + "】表");
			}
			sender.write(execProcCode, ben_Record);
		} catch (Exception ex) {
			throw ex;
		}
	}
}
