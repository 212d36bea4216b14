/*
 * Scheduled subject-mapping task that makes a single IKmMapZdService call for all ports and items
 * at once, rather than looping as the other two tasks do. buildParams supplies the ports, items,
 * date and codes, and execute hands that map to the service unchanged.
 */
package com.brabelor.datamig.task;

import com.brabelor.datamig.kmmap.service.IKmMapZdService;
import com.brabelor.framework.api.busoperservice.IBusiness;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.task.api.I_Task;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.uco.workflow.support.task.support.pojo.BaseTask;

import java.util.HashMap;

/**
 * 科目映射定时任务
 *
 */
public class TaskKmMap extends BaseTask implements I_Task {

	private static final long serialVersionUID = -9033809693674107287L;

	@Override
	public HashMap<String, Object> buildParams(String execOperCode) throws Exception {
		HashMap<String, Object> hmData = new HashMap<>();

		hmData.put("ARRAY_C_PORT_CODE", listToString(ports));
		// The items go in as the List itself, whereas the ports are joined by listToString.
		hmData.put("C_ITEM", items);
		hmData.put("D_Date", dDate);
		hmData.put("C_OPER_CODE", execOperCode);
		hmData.put("C_DISPATCH_ID", execOperCode);
		hmData.put("C_FUN_CODE", "KMMAP_ZD");
		hmData.put("C_IDF_CODE", StringUtil.IsNullOrEmpty(idfCode) ? "自动任务" : idfCode);
		hmData.put("C_RELA_ID", StringUtil.IsNullOrEmpty(funRelaId) ? " " : funRelaId);

		return hmData;
	}

	@Override
	public void execute(HashMap<String, Object> hmDate) throws Exception {
		IKmMapZdService kmMapZdService = (IKmMapZdService) YssServiceFactory.getInstance()
				.createService(IKmMapZdService.class);
		try {
			kmMapZdService.doBusOper(hmDate);
		} catch (Exception ex) {
			throw ex;
		} finally {
			// listRecord is set to whatever getListRecord returns, rather than filled by addAll,
			// and this happens even when doBusOper throws.
			listRecord = ((IBusiness) kmMapZdService).getListRecord();
		}
	}

	@Override
	public void destrory() {

	}

}
