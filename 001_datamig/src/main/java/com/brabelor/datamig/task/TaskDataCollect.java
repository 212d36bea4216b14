/*
 * Scheduled data-collection task. buildParams builds one parameter map from the task's ports, date
 * and codes. execute then runs IDataCollectService once for each selected item, each time on a map
 * from mapClone with that item under "item", and gathers every run's records into listRecord. A
 * failing item rethrows its exception, which ends the loop, so later items are not run, though the
 * records from the failing run are still kept.
 */
package com.brabelor.datamig.task;

import com.brabelor.datamig.datacollect.service.IDataCollectService;
import com.brabelor.framework.api.busoperservice.IBusiness;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.task.api.I_Task;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.uco.workflow.support.task.support.pojo.BaseTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据采集定时任务
 *
 */
public class TaskDataCollect extends BaseTask implements I_Task
{
	private static final long serialVersionUID = -7943125924641300986L;

	@Override
	public void execute(HashMap<String, Object> hmData) throws Exception {
		// listRecord is replaced at the start of each execute, so records never carry over from an
		// earlier call.
		listRecord = new ArrayList<>();
		for (String item : items) {
			// The item equal to the C_FUN_CODE value set in buildParams is skipped, so only the
			// other items are collected.
			if(item.equals("SJCJ")) continue;
			HashMap<String, Object> hashmap = mapClone(hmData);
			hashmap.put("item", item);
			doItemExecute(hashmap);
		}
	}

	@Override
	public void destrory() {

	}

	private void doItemExecute(HashMap<String, Object> hmData) throws Exception {
		// The service is requested from the factory once per item, and its records are read right
		// after that item's own run.
		IDataCollectService datacollectService = (IDataCollectService) YssServiceFactory
				.getInstance().createService(IDataCollectService.class);
		try {
			datacollectService.doBusOper(hmData);
		}catch (Exception ex) {
			throw ex;
		} finally {
			// Runs even when the item throws, so listRecord is updated by every run. Each item's
			// records are added to those of the items before it.
			listRecord.addAll(((IBusiness) datacollectService).getListRecord());
			datacollectService = null;
		}
	}

	/**
	 * 自定义参数
	 * @param params
	 */
	@Override
	public void setParamer(Map<String, List<String>> params) {
		super.setParamer(params);
	}

	@Override
	public HashMap<String, Object> buildParams(String execOperCode) throws Exception {
		HashMap<String, Object> hmData = new HashMap<>();
		hmData.put("ARRAY_C_PORT_CODE", listToString(ports));
		hmData.put("C_PORT_CODE", listToString(ports));
		hmData.put("C_OPER_CODE", execOperCode);
		hmData.put("C_DISPATCH_ID", execOperCode);
		hmData.put("C_FUN_CODE", "SJCJ");
		hmData.put("C_IDF_CODE", StringUtil.IsNullOrEmpty(idfCode) ? "自动任务" : idfCode);
		hmData.put("C_RELA_ID", StringUtil.IsNullOrEmpty(funRelaId) ? " " : funRelaId);
		// D_BEGIN and D_END both hold dDate as eight digits, year then month then day, so begin
		// and end are the same day; D_Date keeps the Date object itself.
		hmData.put("D_BEGIN", new SimpleDateFormat("yyyyMMdd").format(dDate));
		hmData.put("D_END", new SimpleDateFormat("yyyyMMdd").format(dDate));
		hmData.put("D_Date", dDate);

		hmData.put("dbCode", "2.5");//默认数据库一
		hmData.put("SYS_CLS", "GZv2.5");
		return hmData;
	}

}
