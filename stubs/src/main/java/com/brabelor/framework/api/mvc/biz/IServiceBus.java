package com.brabelor.framework.api.mvc.biz;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the platform's service contract: the list, add, edit and delete that the platform's
 * screens call on every maintenance service.
 */
public interface IServiceBus {

	QueryRes queryByCondition(HashMap<String, Object> paraMap, PageInation page);

	String insert(List<BasePojo> pojoList);

	String updateById(List<BasePojo> pojoList);

	String deleteById(List<BasePojo> pojoList);
}
