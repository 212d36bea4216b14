/*
 * Serves the KmMapZd screens. Each query method reads a pojo class id from the paraDict key
 * "dataClass" and resolves it through PojoLoader. It then asks DJJKmMapZdDao for rows of that
 * class and packs them into a QueryRes, with column headers taken from the app context for the
 * inherited menuId. Save, insert and getWrongCode hand their work straight to the DAO. The query
 * methods catch any Exception, print it and return the QueryRes built so far, or null if the
 * failure comes before it is created, so callers get no exception.
 */
package com.brabelor.datamig.djjkmmap.service.imp;

import com.brabelor.datamig.djjkmmap.dao.DJJKmMapZdDao;
import com.brabelor.datamig.djjkmmap.dao.DJJKmMapZdSqlBuilder;
import com.brabelor.datamig.djjkmmap.service.IDJJKmMapZdService;
import com.brabelor.datamig.kmmap.pojo.KmMapZd;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.context.Context;
import com.brabelor.framework.api.context.YssContextFactory;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.mvc.pojo.PojoLoader;
import com.brabelor.mvc.pojo.sysinit.HeadKey;
import com.brabelor.mvc.pojo.sysinit.ListHeadDtl;

import java.util.HashMap;
import java.util.List;

public class DJJKmMapZdService extends ServiceBus<DJJKmMapZdService>  implements IDJJKmMapZdService{

	private DJJKmMapZdDao kmbZdDao = null;
	
	public DJJKmMapZdService() throws Exception {

		this.kmbZdDao = new DJJKmMapZdDao(DbPoolFactory.getInstance().getPool(), new DJJKmMapZdSqlBuilder());
		// Also assigned to the inherited dao field, so queryByConditionCount in getUnMappedOldKmb
		// runs against this same DAO.
		this.dao = this.kmbZdDao;
	
	}

	@Override
	public QueryRes getUnMappedOldKmb(HashMap<String, Object> paraDict, PageInation page) {
		// String.valueOf turns a missing key into the text "null", which is then passed to
		// PojoLoader as the class id.
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			// A null page is replaced with the base-class default, so the DAO query and
			// fillResultObject always receive paging.
			if(page == null){
				page = this.getDefaultPageInation();				
			}
			res = new QueryRes();
			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);
				
			dataList = kmbZdDao.getUnMappedOldKmb(paraDict, clazz, page);
			//设置表头
			ListHeadDtl listHeadInfo = null;            			
			Context  context = YssContextFactory.getInstance().getAppContext(this.bundleContext.getAppCode());
			// menuId is an inherited field, not a parameter; the headers come from the list-head
			// entry registered for it.
			listHeadInfo = context.getListHeadMap(menuId);
			List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();
			
			
			// The count is queried with paraDict only, so it does not depend on the page.
			// fillResultObject combines it with the page to build the paging details.
			int recCount = dao.queryByConditionCount(paraDict);
				
				
			res.setDataList(dataList);				
			res.setHeadKeyList(headKeyList);
			this.setShowConvertAssemble(res);
			res.setOperRes("Success");
			res.setMenuId(menuId);				
			//添加分页信息等一些附加信息
			this.fillResultObject(res, dataList,recCount,page,menuId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public String saveMappingKmb(List<KmMapZd> oldKmbList, KmMapZd newKmb, String year, String portCode, String planCode) {
		// One DAO call is made per selected row, each with the same target, year, port code and
		// plan code. An empty list saves nothing, and the method returns an empty string either
		// way.
		for(KmMapZd oldKmb : oldKmbList){
			this.kmbZdDao.saveMappingKmbByKmAttr(oldKmb, newKmb, year, portCode, planCode) ;
		}
		return "";
	}

	@Override
	public QueryRes getNewKmbByPlanCodes(HashMap<String, Object> paraDict) {
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			
			res = new QueryRes();
			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);
				
			// Unlike getUnMappedOldKmb, this applies no paging and no count, and it does not call
			// fillResultObject.
			dataList = kmbZdDao.getNewKmbByPlanCodes(paraDict, clazz);
			//设置表头
			ListHeadDtl listHeadInfo = null;            			
			Context  context = YssContextFactory.getInstance().getAppContext(this.bundleContext.getAppCode());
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
	public QueryRes queryTable(HashMap<String, Object> paraDict) {
		
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			
			res = new QueryRes();
			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);
				
			// Follows the same flow as getNewKmbByPlanCodes, with the DAO's queryTable as the data
			// source.
			dataList = kmbZdDao.queryTable(paraDict, clazz);
			//设置表头
			ListHeadDtl listHeadInfo = null;            			
			Context  context = YssContextFactory.getInstance().getAppContext(this.bundleContext.getAppCode());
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

		return this.kmbZdDao.insertKmTable(paraDict);
	}

	@Override
	public QueryRes getUnMappedOldKmbSd(HashMap<String, Object> paraDict) {
		String classString = String.valueOf(paraDict.get("dataClass"));
		List<BasePojo> dataList = null;
		QueryRes res = null;
		try {
			
			res = new QueryRes();
			Class<?> clazz = PojoLoader.getPojoClassById(classString, this.bundleContext);
				
			// Unpaged counterpart of getUnMappedOldKmb that uses the DAO's getUnMappedOldKmbSd
			// query.
			dataList = kmbZdDao.getUnMappedOldKmbSd(paraDict, clazz);
			//设置表头
			ListHeadDtl listHeadInfo = null;            			
			Context  context = YssContextFactory.getInstance().getAppContext(this.bundleContext.getAppCode());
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
		return this.kmbZdDao.getWrongCode();
	}

	
}
