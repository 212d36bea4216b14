package com.brabelor.framework.api.mvc.biz;

import com.brabelor.framework.api.bundle.YssBundleContext;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.api.exception.ErrorMessageException;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.mvc.MvcConstant;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.enums.OperRes;
import com.brabelor.mvc.pojo.PojoLoader;
import com.brabelor.mvc.returninfo.ReturnInfoGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the platform's base of maintenance services: the generic list, add, edit and delete
 * run through the service's dao; the request's "dataClass" names the pojo of the rows.
 */
public abstract class ServiceBus<T> implements IServiceBus {

	protected GeneralDao dao;

	protected YssBundleContext bundleContext;

	protected String menuId;

	protected Logger logger = LogManager.getLogger(getClass());

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	/** Set by the platform when it creates the service. */
	public void setBundleContext(YssBundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

	protected PageInation getDefaultPageInation() {
		return new PageInation();
	}

	protected void fillResultObject(QueryRes queryRes, List<BasePojo> dataList, int recCount, PageInation page,
			String menuId) {
		queryRes.setDataList(dataList);
		queryRes.setRecCount(recCount);
		queryRes.setMenuId(menuId);
		queryRes.setOperRes(OperRes.Success.toString());
		if (queryRes.getHeadKeyList() == null) {
			queryRes.setHeadKeyList(AppContext.getInstance().getListHeadMap(menuId).getHeadKeyList());
		}
	}

	/** The platform shows coded columns by name through its dictionaries; the application registers none. */
	protected void setShowConvertAssemble(QueryRes queryRes) {
	}

	protected String getDelInfo(String info) {
		return "删除成功" + info;
	}

	public QueryRes queryByCondition(HashMap<String, Object> paraMap, PageInation page) {
		Class<?> clazz = PojoLoader.getPojoClassById(String.valueOf(paraMap.get("dataClass")), bundleContext);
		QueryRes queryRes = new QueryRes();
		List<BasePojo> dataList;
		int recCount;
		if (page == null) {
			dataList = dao.queryByCondition(paraMap, clazz);
			recCount = dataList.size();
		} else {
			dataList = dao.queryByConditionPage(paraMap, page, clazz);
			recCount = dao.queryByConditionCount(paraMap);
		}
		fillResultObject(queryRes, dataList, recCount, page, menuId);
		return queryRes;
	}

	public String insert(List<BasePojo> pojoList) {
		try {
			dao.insert(pojoList);
			return ReturnInfoGenerator.getSaveOKStr(menuId, new ArrayList<String>());
		} catch (Exception ex) {
			throw saveError(ex, pojoList);
		}
	}

	public String updateById(List<BasePojo> pojoList) {
		try {
			dao.updateById(pojoList);
			return ReturnInfoGenerator.getUpdateOKStr(menuId);
		} catch (Exception ex) {
			throw saveError(ex, pojoList);
		}
	}

	public String deleteById(List<BasePojo> pojoList) {
		try {
			dao.deleteById(pojoList);
			return getDelInfo("");
		} catch (Exception ex) {
			logger.log(ex.getMessage(), ex);
			throw new ErrorMessageException(ex, ReturnInfoGenerator.getOperErrMsg(MvcConstant._CodeDelErr, menuId));
		}
	}

	private ErrorMessageException saveError(Exception ex, List<BasePojo> pojoList) {
		logger.log(ex.getMessage(), ex);
		String message = String.valueOf(ex.getMessage());
		if (message.contains("ORA-00001") || message.contains("23505")) {
			return new ErrorMessageException(ex, ReturnInfoGenerator.getChkUniqueErrStrs(message, dao, pojoList.get(0)));
		}
		return new ErrorMessageException(ex, ReturnInfoGenerator.getOperErrMsg(MvcConstant._CodeSaveErr, menuId));
	}
}
