/*
 * Scheduled data-conversion task, built like TaskDataCollect but looping over ports instead of
 * items. buildParams joins the items into C_OPER_ITEM and writes dDate under several keys. execute
 * runs IDataConvertService once per port, on a map from mapClone with that port under PORT_CODE,
 * and collects each run's records into listRecord. An exception from one port is rethrown and
 * stops the remaining ports.
 */
package com.brabelor.datamig.task;

import com.brabelor.datamig.dataconvert.service.IDataConvertService;
import com.brabelor.framework.api.busoperservice.IBusiness;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.task.api.I_Task;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.util.DateUtil;
import com.brabelor.uco.workflow.support.task.support.pojo.BaseTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据转换定时任务
 *
 */
public class TaskDataConvert extends BaseTask implements I_Task {

	private static final long serialVersionUID = 22499685525518708L;

	@Override
	public HashMap<String, Object> buildParams(String execOperCode) throws Exception {
		HashMap<String, Object> hmData = new HashMap<>();

		hmData.put("C_OPER_ITEM", listToString(items));
		// Dates here use the dashed yyyy-MM-dd pattern, unlike the yyyyMMdd pattern in
		// TaskDataCollect; START and END come from DateUtil, D_BEGIN and D_END from
		// SimpleDateFormat, all for the same dDate.
		hmData.put("START", DateUtil.dateToString(dDate, "yyyy-MM-dd"));
		hmData.put("END", DateUtil.dateToString(dDate, "yyyy-MM-dd"));
		hmData.put("D_Date", dDate);
		hmData.put("C_OPER_CODE", execOperCode);
		hmData.put("C_DISPATCH_ID", execOperCode);
		hmData.put("C_FUN_CODE", "SJZH");
		hmData.put("C_IDF_CODE", StringUtil.IsNullOrEmpty(idfCode) ? "自动任务" : idfCode);
		hmData.put("C_RELA_ID", StringUtil.IsNullOrEmpty(funRelaId) ? " " : funRelaId);
		hmData.put("D_BEGIN", new SimpleDateFormat("yyyy-MM-dd").format(dDate));
		hmData.put("D_END", new SimpleDateFormat("yyyy-MM-dd").format(dDate));
		hmData.put("KM_CODE", "");

		hmData.put("OPER", "DataConvert");
		hmData.put("C_DB_LINK", "2.5");
		return hmData;
	}

	@Override
	public void execute(HashMap<String, Object> hmData) throws Exception {
		// Reset on every call, so listRecord only holds records from this execute call's ports.
		listRecord = new ArrayList<>();
		for (String port : ports) {
			HashMap<String, Object> hashmap = mapClone(hmData);
			hashmap.put("PORT_CODE", port);
			doPortExecute(hashmap);
		}
	}

	private void doPortExecute(HashMap<String, Object> hmData) throws Exception {
		IDataConvertService dataConvertServie = (IDataConvertService) YssServiceFactory
				.getInstance().createService(IDataConvertService.class);
		try {
			dataConvertServie.doBusOper(hmData);
		} catch (Exception e) {
			throw e;
		} finally {
			// Set in finally, so the records survive a failure. Each port's records are added to
			// those of the ports before it.
			listRecord.addAll(((IBusiness) dataConvertServie).getListRecord());
		}
	}

	@Override
	public void destrory() {

	}

}
