/*
 * Exposes data conversion as a business service: it builds the menu tree of conversion items and
 * runs the items a caller selects. getBizItems and doBusOper read the same configuration rows
 * (info class ZHL, all check states) through DataConvertDao and identify rows by C_INFO_DESC.
 * doBusOper creates one BEN_RECORD per executed item, runs DataConvertProcesser on the caller's
 * map, and writes the record through an ILogger. It also keeps the record in lstRecord, which
 * getListRecord returns until the next run clears it. The DAO is built in the constructor and also
 * stored in the inherited dao field.
 */
package com.brabelor.datamig.dataconvert.service.imp;

import com.brabelor.datamig.dataconvert.admin.DataConvertProcesser;
import com.brabelor.datamig.dataconvert.dao.DataConvertDao;
import com.brabelor.datamig.dataconvert.dao.DataConvertSqlBuilder;
import com.brabelor.datamig.dataconvert.pojo.DataConvert;
import com.brabelor.datamig.dataconvert.service.IDataConvertService;
import com.brabelor.datamig.dataconvert.service.IDataConvertServiceGg;
import com.brabelor.framework.api.busoperservice.BizItem;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.SysFun;
import com.brabelor.framework.api.context.Context;
import com.brabelor.framework.api.context.YssContextFactory;
import com.brabelor.framework.api.dataservice.IFunDataService;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.service.DataProcServiceFactroy;
import com.brabelor.framework.api.service.HttpServiceFactory;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.enums.OperRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataConvertService  extends ServiceBus<DataConvertService> implements IDataConvertService, IDataConvertServiceGg{

	/**
	 * Records of the last doBusOper run; cleared at the start of each run and returned as-is by
	 * getListRecord.
	 */
	private ArrayList<BEN_RECORD> lstRecord = new ArrayList<BEN_RECORD>();
	
	/**
	 * Record of the item currently running, kept outside the loop so the catch block in doBusOper
	 * can finish it as failed.
	 */
	private BEN_RECORD recode;

	private DataConvertDao serviceDao = null;
	
	public DataConvertService() throws Exception {
		serviceDao = new DataConvertDao(DbPoolFactory.getInstance().getPool(), new DataConvertSqlBuilder());
		this.dao = serviceDao;
	}

	@Override
	public void init(HashMap<String, Object> paraMap) {

	}

	/**
	 * Builds a two-level tree: the SJZH function node under "[root]", then one leaf per conversion
	 * config row beneath it. Each leaf uses C_INFO_DESC as both code and name and C_EXE_NO as its
	 * order, so a row with C_EXE_NO "3" gets order 3; a non-numeric value throws
	 * NumberFormatException. If SJZH is not found, an empty list is returned.
	 */
	@Override
	public List<BizItem> getBizItems() throws ServiceException {
		List<BizItem> list = new ArrayList<BizItem>();
		SysFun sysFunPojo = null;
		//获取数据转换节点
		IFunDataService funService = (IFunDataService) HttpServiceFactory.getInstance().createService(IFunDataService.class);
		sysFunPojo = (SysFun)funService.getDataByCode("SJZH");
		if (sysFunPojo == null) {
			return list;
		}
		BizItem itemP = new BizItem();
		itemP.setC_BizItem_Code(sysFunPojo.getC_FUN_CODE());
		itemP.setC_BizItem_Name(sysFunPojo.getC_FUN_NAME());
		itemP.setC_BizItem_Code_P("[root]");
		itemP.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
		list.add(itemP);
		
		//根据字段INFO_CLS: 信息类别查找 ZHL= 数据转换的配置信息
		HashMap<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("INFO_CLS","ZHL");
		paramMap.put("N_CHECK_STATE", "SearchAll");
		paramMap.put("dataClass", "DataConvert");
		paramMap.put("SYS_CLS", "GZv2.5");
		
		Class<?> pojoClass = null;
		String appCode = "YSSDATAMIG";
        Context context = YssContextFactory.getInstance().getAppContext(appCode);
        
        // Falls back to String.class when the YSSDATAMIG context maps no class for DataConvert.
        pojoClass = context.getPojoMapClass("DataConvert");
        if (pojoClass == null) {
            pojoClass = String.class;
        }
		List<BasePojo> lstDataConvert = serviceDao.queryByCondition(paramMap,pojoClass);
		for (BasePojo dctBasePojo : lstDataConvert) {
			DataConvert dct = (DataConvert)dctBasePojo;
			BizItem item = new BizItem();
			item.setC_BizItem_Code(dct.getC_INFO_DESC());
			item.setC_BizItem_Name(dct.getC_INFO_DESC());
			item.setC_BizItem_Code_P(sysFunPojo.getC_FUN_CODE());
			item.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
			item.setN_Deatil(1);
			item.setN_Order(Integer.parseInt(dct.getC_EXE_NO()));
			list.add(item);
		}
		return list;
	}

	/**
	 * The codes are not consulted; the full tree from getBizItems is returned.
	 */
	@Override
	public List<BizItem> getBizItems(List<String> codes) throws ServiceException {
		return getBizItems();
	}

	/**
	 * Same root node as getBizItems, without querying the config rows; returns an empty list when
	 * SJZH is not found.
	 */
	@Override
	public List<BizItem> getRootBizItems() throws ServiceException {
		List<BizItem> list = new ArrayList<BizItem>();
		SysFun sysFunPojo = null;
		//获取数据转换节点
		IFunDataService funService = (IFunDataService) HttpServiceFactory.getInstance().createService(IFunDataService.class);
		sysFunPojo = (SysFun)funService.getDataByCode("SJZH");
		if (sysFunPojo == null) {
			return list;
		}
		BizItem itemP = new BizItem();
		itemP.setC_BizItem_Code(sysFunPojo.getC_FUN_CODE());
		itemP.setC_BizItem_Name(sysFunPojo.getC_FUN_NAME());
		itemP.setC_BizItem_Code_P("[root]");
		itemP.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
		list.add(itemP);
		return list;
	}

	@Override
	public Map.Entry<String, List<BEN_RECORD>> execute() throws Exception {
		return null;
	}

	@Override
	public List<BEN_RECORD> getListRecord() {
		return lstRecord;
	}

	@Override
	public void init(Object... args) throws ServiceException {
		
	}
	
	/**
	 * Runs each item named in C_OPER_ITEM, a comma-separated list. For example, "SJZH,ItemA" skips
	 * the root code and runs the config row whose C_INFO_DESC equals "ItemA"; an item with no
	 * matching row is passed over without a record. The first exception stops the remaining items
	 * and writes the current record as failed under C_OPER_CODE. In both cases the method returns
	 * OperRes.Success.
	 */
	@Override
	public String doBusOper(HashMap<String, Object> hmData) throws ServiceException {
		Logger logger = LogManager.getLogger(this.getClass());
        ILogger sender = (ILogger) DataProcServiceFactroy.getInstance().createService(ILogger.class);
        logger.debug("Task of DataConvert is Running...");
        // A missing C_OPER_ITEM throws NullPointerException here, outside the try, so no failure
        // record is written.
        String[] cOperItemLst = ((String) hmData.get("C_OPER_ITEM")).split(",");
        String execProcCode = (String) hmData.get("C_OPER_CODE");
        // Gives the catch block a record to finish even when the failure happens before any item
        // has matched.
        recode = new BEN_RECORD();
        try {
        	lstRecord.clear();
            for (String cOperItem : cOperItemLst) {
            	//跳过数据转换根节点
            	if ("SJZH".equals(cOperItem)) {
            		continue;
            	}
            	// The config rows are queried again for every item, with the same filter as
            	// getBizItems.
            	HashMap<String,Object> paraMap = new HashMap<String,Object>();
        		paraMap.put("INFO_CLS","ZHL");
        		paraMap.put("N_CHECK_STATE", "SearchAll");
        		paraMap.put("dataClass", "DataConvert");
        		paraMap.put("SYS_CLS", "GZv2.5");
        		
        		Class<?> pojoClass = null;
        		String appCode = "YSSDATAMIG";
                Context context = YssContextFactory.getInstance().getAppContext(appCode);
                pojoClass = context.getPojoMapClass("DataConvert");
                if (pojoClass == null) {
                    pojoClass = String.class;
                }
        		List<BasePojo> lstDataConvert = serviceDao.queryByCondition(paraMap,pojoClass);
        		//只执行第一个匹配的配置
        		for (BasePojo dctBasePojo : lstDataConvert) {
        			DataConvert dct = (DataConvert)dctBasePojo;
        			if (dct.getC_INFO_DESC().equals(cOperItem)) {
	                	// A fresh record for each matched item, tagged with the current user and
	                	// initialised from the portfolio code, item and date in hmData.
	                	recode = new BEN_RECORD (ContextFactory.getContext().getUserCode());
	    				recode.init((String) hmData.get("PORT_CODE"), cOperItem, (Date) hmData.get("D_Date"));
	    	            recode.BeginLog();
	    	            recode.setC_Dispatch_ID((String) hmData.get("C_DISPATCH_ID"));
	    	            recode.setC_Fun_Code((String) hmData.get("C_FUN_CODE"));
	    	            recode.setC_FunRela_Id((String) hmData.get("PORT_CODE"));
	    	            recode.setC_Idf_Code((String) hmData.get("C_IDF_CODE"));
	    	            //设置参数
	    	            hmData.put("CFG_LIST",JsonUtil.toString(dct));
	    	            // Replaces the sender obtained at the top of the method, so the write
	    	            // below and the catch block both use this instance.
	    	            sender = (ILogger) DataProcServiceFactroy.getInstance().createService(ILogger.class);
	    	            logger.debug("组合: " + hmData.get("PORT_CODE") + " 项目: " + cOperItem + "开始执行");
	    	            recode.appendDetailMes("组合: " + hmData.get("PORT_CODE") + " 项目: " + cOperItem + "开始执行");
	    	            DataConvertProcesser dataConvert = new DataConvertProcesser(sender,execProcCode);
	    	            dataConvert.run(hmData);
	    	            logger.log("组合: " + hmData.get("PORT_CODE") + " 项目: " + cOperItem + "执行完成");
	    	            recode.appendDetailMes("组合: " + hmData.get("PORT_CODE") + " 项目: " + cOperItem + "执行完成");
	    	            // The record joins lstRecord before EndLog_Success, so the list still
	    	            // holds it if finishing or writing it throws.
	    	            lstRecord.add(recode);
	    	            recode.EndLog_Success("组合: " + hmData.get("PORT_CODE") + " 项目: " + cOperItem + "执行完成");
	    	            sender.write((String) hmData.get("C_OPER_CODE"), recode);
	    	            break;
        			}
        		}
            }
            logger.debug("Task of DataConvert have Finished");
        } catch (Exception e) {
        	logger.log(null, e);
        	// recode is the item that failed, or the empty record from before the loop if no item
        	// had matched yet.
        	recode.appendDetailMes(e.getMessage());
        	recode.EndLog_Fail("业务数据转换失败");
			sender.write(execProcCode, recode);
        }
		return OperRes.Success.toString();
	}

}
