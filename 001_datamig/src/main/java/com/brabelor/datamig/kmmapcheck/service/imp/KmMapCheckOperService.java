/*
 * Runs the check as a bus operation: doBusOper takes the operation code from the C_OPER_CODE entry
 * and hands the whole map to a new KmMapCheckProcesser built with the inherited sender.
 */
package com.brabelor.datamig.kmmapcheck.service.imp;

import com.brabelor.datamig.kmmapcheck.admin.KmMapCheckProcesser;
import com.brabelor.datamig.kmmapcheck.service.IKmMapCheckOperService;
import com.brabelor.framework.api.busoperservice.BaseOper;
import com.brabelor.framework.api.service.ServiceException;

import java.util.HashMap;

public class KmMapCheckOperService extends BaseOper implements IKmMapCheckOperService {

	public String getMenuId() {return "";}

	public void setMenuId(String menuId) {}

	@Override
	public String doBusOper(HashMap<String, Object> hmData) {
		String result = "";
		try {
			this.execProcCode = (String)hmData.get("C_OPER_CODE");
			KmMapCheckProcesser kmMapCheck = new KmMapCheckProcesser(this.sender, this.execProcCode);
			kmMapCheck.run(hmData);
		} catch (Exception e) {
			this.logger.log(e.getMessage(), e);
		}
		
		return result;
	}

	public void init(Object... objects) throws ServiceException {}

}
