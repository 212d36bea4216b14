/*
 * Runs the data-check operation for menu SJJY in two calls, told apart by whether the input map
 * holds C_IDENS. Without C_IDENS it copies C_OPER_CODE into the inherited execProcCode, starts a
 * DataCheckProcesser with the inherited sender and returns an empty string. With C_IDENS, known
 * status messages are turned into a final message. Any other value starts voucher checking through
 * ExpDataOperProcesser, which is given a map of check names to handling text loaded from the
 * configuration table.
 */
package com.brabelor.datamig.datacheck.service.imp;

import com.brabelor.datamig.datacheck.admin.DataCheckProcesser;
import com.brabelor.datamig.datacheck.admin.ExpDataOperProcesser;
import com.brabelor.datamig.datacheck.dao.DataCheckDao;
import com.brabelor.datamig.datacheck.dao.DataCheckSqlBuilder;
import com.brabelor.datamig.datacheck.pojo.DataCheckPojo;
import com.brabelor.datamig.datacheck.service.ICheckOperService;
import com.brabelor.framework.api.busoperservice.BaseOper;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.db.DbPoolFactory;

import java.util.HashMap;
import java.util.List;

public class CheckOperService extends BaseOper implements ICheckOperService{
	
	
	@Override
	public String getMenuId() {
		// The menu id is fixed; setMenuId leaves it unchanged.
		return "SJJY";
	}

	@Override
	public void setMenuId(String paramString) {		
	}

	@Override
	public String doBusOper(HashMap<String, Object> hmData) throws ServiceException {
		String result = "";
		try {
			if (hmData.get("C_IDENS") == null) {//开始, 组装参数成hashMap到方法里面
				execProcCode = (String) hmData.get("C_OPER_CODE");
				//运行数据校验方法
				DataCheckProcesser dataCheck = new DataCheckProcesser(sender,execProcCode);
				dataCheck.run(hmData);
				return result;
			} else {//完成数据校验
				if(hmData.get("C_IDENS").equals("没有发现异常数据，数据校验成功！")
						|| hmData.get("C_IDENS").equals("校验结束，数据无缺失！")){//没有数据错误或者数据缺失不需要管凭证检验
					result =  (String) hmData.get("C_IDENS");
					return result;
				}else if(hmData.get("C_IDENS").equals("数据检验失败")){//出错不需要检验凭证
					result =  "数据处理失败！";
					return result;
				}else if(hmData.get("C_IDENS").equals("校验结束，数据缺失")){//数据缺失不需要检验凭证
					result =  "校验结束，数据缺失！";
					return result;
				}else{
					//运行凭证检验方法
					ExpDataOperProcesser expDataOper = new ExpDataOperProcesser();
					HashMap<String, String> dataCheckPojoMap = this.getDataCheckPojoMap();
					String exptOperresult = expDataOper.run(hmData,dataCheckPojoMap);
					return exptOperresult;
				}
			}
		} catch (Exception e) {
			// Any failure is logged and the method returns the empty string, so callers see no
			// exception.
			logger.log(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 获取配置表里面的校验数据 map<校验名称（作为主键），校验处理>
	 */
	private HashMap<String, String> getDataCheckPojoMap() {
		// Check names are the keys, so a later row with the same name replaces the earlier
		// handling text. A new DAO on the DbPoolFactory pool is built on every call.
		HashMap<String, String> dataCheckPojoMap = new HashMap<String, String>();
		DataCheckDao serviceDao = new DataCheckDao(DbPoolFactory.getInstance().getPool(),
				new DataCheckSqlBuilder());
		List<DataCheckPojo> dataCheckPojoList = serviceDao.queryDataCheckPojo();
		for (DataCheckPojo dataCheckPojo : dataCheckPojoList) {
			dataCheckPojoMap.put(dataCheckPojo.getC_CK_NAME(),dataCheckPojo.getC_CK_HANDLE());
		}
		return dataCheckPojoMap;
	}

	@Override
	public void init(Object... paramVarArgs) throws ServiceException {
		
	}
}
