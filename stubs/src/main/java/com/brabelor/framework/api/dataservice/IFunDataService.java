package com.brabelor.framework.api.dataservice;

/**
 * Stand-in for the platform's function (menu) service.
 */
public interface IFunDataService {

	/** The function (a SysFun) of a code, or null when there is none. */
	Object getDataByCode(String funCode);
}
