package com.brabelor.framework.api.dataservice;

import com.brabelor.framework.api.common.co.SysFun;
import com.brabelor.framework.stub.Settings;

/**
 * Stand-in for the platform's function service: the functions named in the settings (fun.&lt;code&gt;).
 */
public class FunDataService implements IFunDataService {

	public Object getDataByCode(String funCode) {
		String name = Settings.get("fun." + funCode);
		if (name == null) {
			return null;
		}
		SysFun fun = new SysFun();
		fun.setC_FUN_CODE(funCode);
		fun.setC_FUN_NAME(name);
		return fun;
	}
}
