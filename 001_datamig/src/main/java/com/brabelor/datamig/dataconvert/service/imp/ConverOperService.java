/*
 * Runs one conversion operation. The operation code is read from the input map, a
 * DataConvertProcesser is built with the inherited sender, and the whole map is handed to it. The
 * menu id is fixed at SJCJ.
 */
package com.brabelor.datamig.dataconvert.service.imp;

import com.brabelor.datamig.dataconvert.admin.DataConvertProcesser;
import com.brabelor.datamig.dataconvert.service.IConvertOperService;
import com.brabelor.framework.api.busoperservice.BaseOper;
import com.brabelor.framework.api.service.ServiceException;

import java.util.HashMap;

public class ConverOperService extends BaseOper implements IConvertOperService {

	@Override
	public String doBusOper(HashMap<String, Object> hmData) throws ServiceException {
		String result = "";//返回结果
		try {
			// execProcCode is an inherited field, so the code stays set on this object after the
			// call returns.
			execProcCode = (String)hmData.get("C_OPER_CODE");
			DataConvertProcesser dataConvert = new DataConvertProcesser(sender,execProcCode);
			dataConvert.run(hmData);
		} catch (Exception e) {
			// Failures are only logged; the caller still gets the empty result and no exception.
			logger.log(e.getMessage(), e);
		}
		return result;
	}

	@Override
	public String getMenuId() {
		return "SJCJ";
	}

	@Override
	public void setMenuId(String menuId) {

	}

	@Override
	public void init(Object... args) throws ServiceException {

	}

}
