/*
 * Serves the KMMAP_ZD menu in two ways. The query methods resolve a pojo class from the map's
 * dataClass id, let KmMapZdDao load rows, attach the menu's list headers from the application
 * context and return a QueryRes; exceptions there are printed and whatever result was built is
 * returned. doBusOper runs the mapping as a task: it copies dispatch fields from the map into
 * instance fields, derives the year, runs the DAO's unmapped query and then its table insert, and
 * writes a BEN_RECORD log that getListRecord later exposes. getBizItems and getRootBizItems
 * describe the menu as one root item.
 */
package com.brabelor.datamig.kmmap.service.imp;

import com.brabelor.datamig.kmmap.dao.KmMapZdDao;
import com.brabelor.datamig.kmmap.dao.KmMapZdSqlBuilder;
import com.brabelor.datamig.kmmap.pojo.KmMapZd;
import com.brabelor.datamig.kmmap.service.IKmMapZdService;
import com.brabelor.framework.api.busoperservice.BizItem;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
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
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.enums.OperRes;
import com.brabelor.framework.util.DateUtil;
import com.brabelor.mvc.pojo.PojoLoader;
import com.brabelor.mvc.pojo.sysinit.HeadKey;
import com.brabelor.mvc.pojo.sysinit.ListHeadDtl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KmMapZdService extends ServiceBus<KmMapZdService> implements IKmMapZdService{

	//菜单编码
	private String menuId = "KMMAP_ZD";
	
	//执行结果记录
	private List<BEN_RECORD> listRecord = new ArrayList<BEN_RECORD>();
	
	//定时执行工厂编号
	private String c_Dispatch_ID = " ";
	
	//功能编号
	private String c_Fun_Code = " ";
	
	//标识代码
	private String c_IDF_CODE = " ";
	
	//相关标识代码
	private String c_RELA_ID = " ";
	
	//开始时间
	private Date startDate = null;
	
	//执行结果记录数组
	private ArrayList<BEN_RECORD> lstRecord = new ArrayList<BEN_RECORD>();
	
	// 执行SQL过程编码
	private String execProcCode = " ";

	private KmMapZdDao kmbZdDao = null;
	
	public KmMapZdService() throws Exception {
		this.kmbZdDao = new KmMapZdDao(DbPoolFactory.getInstance().getPool(), new KmMapZdSqlBuilder());
		// Assigning the inherited dao field means the inherited ServiceBus methods and the
		// queryByConditionCount calls here use the same DAO and pool as kmbZdDao.
		this.dao = this.kmbZdDao;
	}
	
	/** 分页查询未映射的旧科目 */
	@Override
	public QueryRes getUnMappedOldKmb(HashMap<String, Object> paraDict, PageInation page) {

		// String.valueOf turns a missing dataClass key into the four-letter text "null", not null,
		// and that text is what reaches the class lookup.
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			// A null page falls back to the default paging, so both the DAO call and
			// fillResultObject receive a page.
			if (page == null) {
				page = this.getDefaultPageInation();
			}
			res = new QueryRes();
			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);

			dataList = kmbZdDao.getUnMappedOldKmb(paraDict, clazz, page);

			ListHeadDtl listHeadInfo = null;
			Context context = YssContextFactory.getInstance().getAppContext(
					this.bundleContext.getAppCode());
			// Headers come from the list-head map under KMMAP_ZD, so every query in this class
			// shares one column layout whatever dataClass is.
			listHeadInfo = context.getListHeadMap(menuId);
			List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();

			// The record count comes from a separate queryByConditionCount on the same paraDict,
			// and that count, not dataList's size, is what fillResultObject receives.
			int recCount = dao.queryByConditionCount(paraDict);

			res.setDataList(dataList);
			res.setHeadKeyList(headKeyList);
			this.setShowConvertAssemble(res);
			res.setOperRes("Success");
			res.setMenuId(menuId);
			this.fillResultObject(res, dataList, recCount, page, menuId);

		} catch (Exception e) {
			// Errors are only printed: a caller gets null if the failure came before the QueryRes
			// was created, otherwise a partly filled one.
			e.printStackTrace();
		}
		return res;
		
	}

	/** 保存当前选中的旧科目相关的新科目编码*/
	@Override
	public String saveMappingKmb(List<KmMapZd> oldKmbList, KmMapZd newKmb, String year, String portCode, String planCode) {
		// Each old record is saved against the same new record with one DAO call apiece; an empty
		// list saves nothing, and the result is an empty string either way.
		for (KmMapZd oldKmb : oldKmbList) {
			kmbZdDao.saveMappingKmbByKmAttr(oldKmb, newKmb, year, portCode, planCode);
		}
		return "";
	}
	
	/** 根据科目体系获取新的科目编码 */
	@Override
	public QueryRes getNewKmbByPlanCodes(HashMap<String, Object> paraDict) {
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			res = new QueryRes();
			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);


			// Unlike getUnMappedOldKmb, this query has no paging and no record count.
			dataList = kmbZdDao.getNewKmbByPlanCodes(paraDict, clazz);
			ListHeadDtl listHeadInfo = null;
			Context context = YssContextFactory.getInstance().getAppContext(
					this.bundleContext.getAppCode());
			listHeadInfo = context.getListHeadMap(menuId);
			List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();

			res.setDataList(dataList);
			res.setHeadKeyList(headKeyList);
			this.setShowConvertAssemble(res);
			res.setOperRes("Success");
			res.setMenuId(menuId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Same steps as getNewKmbByPlanCodes, with kmbZdDao.queryTable as the source of rows.
	 */
	@Override
	public QueryRes queryTable(HashMap<String, Object> paraDict) {
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			res = new QueryRes();

			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);

			dataList =  kmbZdDao.queryTable(paraDict, clazz);
			ListHeadDtl listHeadInfo = null;
			Context context = YssContextFactory.getInstance().getAppContext(
					this.bundleContext.getAppCode());
			listHeadInfo = context.getListHeadMap(menuId);
			List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();


			res.setDataList(dataList);
			res.setHeadKeyList(headKeyList);
			this.setShowConvertAssemble(res);
			res.setOperRes("Success");
			res.setMenuId(menuId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public String insertKmTable(HashMap<String, Object> paraDict) {
		// Passes the map straight to the DAO; doBusOper calls the same DAO method with a map to
		// which it has added YEAR, ENDYEAR and ENDMONTH.
		return kmbZdDao.insertKmTable(paraDict);
	}

	/**
	 * Unpaged variant of getUnMappedOldKmb: no default page and no count.
	 */
	@Override
	public QueryRes getUnMappedOldKmbSd(HashMap<String, Object> paraDict) {
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			res = new QueryRes();
			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);
			dataList = kmbZdDao.getUnMappedOldKmbSd(paraDict, clazz);
			
			ListHeadDtl listHeadInfo = null;
			Context context = YssContextFactory.getInstance().getAppContext(
					this.bundleContext.getAppCode());
			listHeadInfo = context.getListHeadMap(menuId);
			List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();
			res.setDataList(dataList);
			res.setHeadKeyList(headKeyList);
			this.setShowConvertAssemble(res);
			res.setOperRes("Success");
			res.setMenuId(menuId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	@Override
	public String getWrongCode() {
		return kmbZdDao.getWrongCode();
	}
	
	/** 执行与 getUnMappedOldKmb 相同的查询，成功时返回 null，失败时返回异常信息 */
	@Override
	public String getErrorMessage(HashMap<String, Object> paraDict, PageInation page) {
		String mes = null;
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			if(page == null) {
				page = this.getDefaultPageInation();
			}
			// res is filled only so that the same steps run as in getUnMappedOldKmb; it is never
			// returned.
			res = new QueryRes();
			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);
			dataList = kmbZdDao.getUnMappedOldKmb(paraDict, clazz, page);
			ListHeadDtl listHeadInfo = null;
			Context context = YssContextFactory.getInstance().getAppContext(
					this.bundleContext.getAppCode());
			listHeadInfo = context.getListHeadMap(menuId);
			List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();
			
			int recCount = dao.queryByConditionCount(paraDict);

			res.setDataList(dataList);
			res.setHeadKeyList(headKeyList);
			this.setShowConvertAssemble(res);
			res.setOperRes("Success");
			res.setMenuId(menuId);
			this.fillResultObject(res, dataList, recCount, page, menuId);
		}catch (Exception e) {
			// e.getMessage() may itself be null, so a null result alone does not prove that every
			// step succeeded.
			mes= e.getMessage();
		}
		return mes;
	}
	
	public void init(Object... args) throws ServiceException {
	}

	@Override
	public String doBusOper(HashMap<String, Object> hm) throws ServiceException {

		Logger logger =LogManager.getLogger(this.getClass());
		// sender is created before the try so the catch block can still write a failure record
		// when the task fails early.
		ILogger sender =  (ILogger)DataProcServiceFactroy.getInstance().createService(ILogger.class);
		// If anything throws before the user-coded record below replaces it, the catch block logs
		// this default record.
		BEN_RECORD recode = new BEN_RECORD();
		String executeStatus = " ";
		try {
			logger.debug("Task of KMMAP_ZD Started");
			// Clearing first means lstRecord holds at most this run's record, and it stays empty
			// after a failure because the add happens only on success.
			lstRecord.clear();
			execProcCode = (String) hm.get("C_OPER_CODE");
			
			//定时执行工厂编号
			this.c_Dispatch_ID = (String)hm.get("C_DISPATCH_ID");
			
			//功能号
			this.c_Fun_Code = hm.get("C_FUN_CODE")==null ? " ":(String)hm.get("C_FUN_CODE");
			
			//开始时间
			this.startDate = (java.util.Date) hm.get("D_Date");
			
			//标识代码
			this.c_IDF_CODE = (String)hm.get("C_IDF_CODE");
			//相关标识代码
			this.c_RELA_ID = (String)hm.get("C_RELA_ID");

			recode = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			// ARRAY_C_PORT_CODE must be present and C_ITEM must be a non-empty List whose first
			// element becomes the item code; a missing key throws here.
			recode.init(hm.get("ARRAY_C_PORT_CODE").toString(), (String) (((List) hm.get("C_ITEM")).get(0)), this.startDate);
			recode.BeginLog("开始执行科目映射 "+" 映射组合: " + hm.get("ARRAY_C_PORT_CODE").toString());

			recode.setC_Dispatch_ID(this.c_Dispatch_ID);
			recode.setC_Fun_Code(this.c_Fun_Code);
			recode.setC_FunRela_Id(this.c_RELA_ID);
			recode.setC_Idf_Code(this.c_IDF_CODE);
			
			// ENDYEAR is set to the same year and ENDMONTH to "0", so a start date in year Y gives
			// YEAR = ENDYEAR = Y.
			int year = DateUtil.getYear(this.startDate);
			int endyear = year;
			hm.put("YEAR", year);
			hm.put("ENDYEAR", endyear);
			String endMonth = "0";
			hm.put("ENDMONTH", endMonth);
			
			recode.appendDetailMes("执行");
			
			// The unmapped query runs before the insert, and both receive the same hm, including
			// the three entries just added.
			kmbZdDao.getUnMappedOldKmb(hm);
			
			recode.appendDetailMes("结束执行");
			
			recode.appendDetailMes("映射");
			
			
			kmbZdDao.insertKmTable(hm);
			
			recode.appendDetailMes("结束映射");
			recode.EndLog_Success("执行科目映射成功");
			
			sender = (ILogger)DataProcServiceFactroy.getInstance().createService(ILogger.class);
			sender.write(execProcCode, recode);
			
			lstRecord.add(recode);
			
			logger.debug("Task of KMMAP_ZD Finished");
			// On failure executeStatus stays " ", so callers tell success apart by comparing with
			// OperRes.Success's string form.
			executeStatus = OperRes.Success.toString();

		} catch (Exception e) {
			e.printStackTrace();
			logger.log(null, e);// 记录日志
			recode.appendDetailMes(e.getMessage());
			recode.EndLog_Fail("自动映射任务处理失败");
			sender.write(execProcCode, recode);
		}
		finally{
			//返回变量
			this.listRecord = this.lstRecord;
			
		}
		
		return executeStatus;
		
	}
	

	public  void  init(HashMap<String, Object>  paraMap){
		
	}

	public List<BizItem> getBizItems() throws ServiceException {
		List<BizItem> list = new ArrayList<BizItem>();
		
		// 功能信息
		SysFun sysFunPojo = null;
		IFunDataService funService = (IFunDataService) HttpServiceFactory
				.getInstance().createService(IFunDataService.class);
		// With no SysFun found for menuId the list comes back empty; otherwise it holds one item
		// whose code and function code are both the function's code and whose parent is "[root]".
		sysFunPojo = (SysFun) funService.getDataByCode(this.menuId);
		if(sysFunPojo==null)
			return list;
		// 1. 根结点
		
		BizItem itemP = new BizItem();
		// 编码
		itemP.setC_BizItem_Code(sysFunPojo.getC_FUN_CODE());
		// 名称
		itemP.setC_BizItem_Name(sysFunPojo.getC_FUN_NAME());
		// 父编码(root)
		itemP.setC_BizItem_Code_P("[root]");
		// 所属功能
		itemP.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
				
		list.add(itemP);	

		
		return list;
		
		
	}

	public List<BizItem> getBizItems(List<String> codes) throws ServiceException {
		// The codes argument is ignored, so every call returns the same single-root list as
		// getBizItems().
		return getBizItems();
	}

	/**
	 * Builds the same one-item list as getBizItems().
	 */
	public List<BizItem> getRootBizItems() throws ServiceException {
		List<BizItem> list = new ArrayList<BizItem>();
		// 功能信息
		SysFun sysFunPojo = null;
		IFunDataService funService = (IFunDataService) HttpServiceFactory
				.getInstance().createService(IFunDataService.class);
		sysFunPojo = (SysFun) funService.getDataByCode(this.menuId);
		if(sysFunPojo==null)
			return list;
		// 1. 根结点
		
		BizItem itemP = new BizItem();
		// 编码
		itemP.setC_BizItem_Code(sysFunPojo.getC_FUN_CODE());
		// 名称
		itemP.setC_BizItem_Name(sysFunPojo.getC_FUN_NAME());
		// 父编码(root)
		itemP.setC_BizItem_Code_P("[root]");
		// 所属功能
		itemP.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
				
		list.add(itemP);	

		
		return list;
	
	}

	public  Map.Entry<String, List<BEN_RECORD>> execute() throws Exception {
		return null;
	}

	@Override
	public    List<BEN_RECORD>   getListRecord(){
		
		// After any doBusOper run this is lstRecord, holding that run's record on success or
		// nothing after a failure; before any run it is the initial empty list.
		return  this.listRecord;
	}

	
}
