package com.brabelor.framework.api.busoperservice;

import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.service.ServiceException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's contract of a schedulable business: its item tree and the records
 * of its last run.
 */
public interface IBusiness {

	void init(HashMap<String, Object> paraMap);

	List<BizItem> getBizItems() throws ServiceException;

	List<BizItem> getBizItems(List<String> codes) throws ServiceException;

	List<BizItem> getRootBizItems() throws ServiceException;

	Map.Entry<String, List<BEN_RECORD>> execute() throws Exception;

	List<BEN_RECORD> getListRecord();
}
