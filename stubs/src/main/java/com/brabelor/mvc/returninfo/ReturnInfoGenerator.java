package com.brabelor.mvc.returninfo;

import java.util.List;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.mvc.MvcConstant;
import com.brabelor.framework.api.mvc.dao.GeneralDao;

/**
 * Stand-in for the platform's ReturnInfoGenerator: the texts shown to the user after a save, an update
 * or a failure.
 */
public class ReturnInfoGenerator {

	/** The warnings, if any, follow the success text. */
	public static String getSaveOKStr(String menuId, List<String> warnings) {
		StringBuilder buf = new StringBuilder("保存成功");
		for (String warning : warnings) {
			buf.append("；").append(warning);
		}
		return buf.toString();
	}

	public static String getUpdateOKStr(String menuId) {
		return "修改成功";
	}

	public static String getDateErrStr() {
		return "日期数据不正确";
	}

	public static String getOperErrMsg(String code, String menuId) {
		return MvcConstant._CodeDelErr.equals(code) ? "删除失败" : "保存失败";
	}

	/** The record clashes with an existing one on a unique key (ORA-00001). */
	public static String getChkUniqueErrStrs(String oraMsg, GeneralDao dao, BasePojo pojo) {
		return "保存失败：数据已存在，不能重复";
	}
}
