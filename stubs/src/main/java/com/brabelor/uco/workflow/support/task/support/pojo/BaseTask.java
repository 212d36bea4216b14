package com.brabelor.uco.workflow.support.task.support.pojo;

import com.brabelor.framework.api.common.co.BEN_RECORD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's base of scheduled tasks: the items and ports chosen for the task
 * (parameters "items" and "ports"), the business date, and the records of the last run.
 */
public abstract class BaseTask implements Serializable {

	private static final long serialVersionUID = 1L;

	protected List<String> items = new ArrayList<String>();
	protected List<String> ports = new ArrayList<String>();
	protected Date dDate;
	protected String idfCode;
	protected String funRelaId;
	protected List<BEN_RECORD> listRecord;

	public void setParamer(Map<String, List<String>> params) {
		if (params.get("items") != null) {
			items = params.get("items");
		}
		if (params.get("ports") != null) {
			ports = params.get("ports");
		}
	}

	public void setDDate(Date dDate) {
		this.dDate = dDate;
	}

	public List<BEN_RECORD> getListRecord() {
		return listRecord;
	}

	protected String listToString(List<String> list) {
		StringBuilder buf = new StringBuilder();
		for (String value : list) {
			buf.append(buf.length() == 0 ? "" : ",").append(value);
		}
		return buf.toString();
	}

	protected HashMap<String, Object> mapClone(HashMap<String, Object> map) {
		return new HashMap<String, Object>(map);
	}
}
